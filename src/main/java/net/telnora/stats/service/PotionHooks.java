/*
 * Scales the duration of mob effects given to server players by their stats bonuses, based on
 * where each effect came from. drinking, splash and command wrap an action and set a thread-local
 * marker only while it runs. adjust, called inside that action, reads the markers to tell a drunk
 * potion, a splash application or a command apart. Without a marker it falls back to the source
 * entity's type. Each wrapper restores the previous value in finally, so nested calls on one
 * thread unwind correctly.
 */
package net.telnora.stats.service;

import java.util.function.Supplier;

import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.mixin.EffectDurationAccessor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PotionHooks {
    private static final ThreadLocal<LivingEntity> DRINKER = new ThreadLocal<>();
    private record SplashApplication(LivingEntity entity, MobEffectInstance effect) {}
    private static final ThreadLocal<SplashApplication> SPLASH = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> COMMAND = new ThreadLocal<>();

    private PotionHooks() {}

    public static ItemStack drinking(LivingEntity entity, ItemStack stack, Supplier<ItemStack> action) {
        // Only stacks matching Items.f_42589_ set the drinker; other stacks run the action with
        // DRINKER unchanged.
        if (!stack.m_150930_(Items.f_42589_)) return action.get();
        LivingEntity old = DRINKER.get();
        DRINKER.set(entity);
        try {
            return action.get();
        } finally {
            // Calling remove when there was no outer value leaves the thread-local empty after the
            // outermost call.
            if (old == null) DRINKER.remove();
            else DRINKER.set(old);
        }
    }

    public static boolean splash(LivingEntity entity, MobEffectInstance effect, Supplier<Boolean> action) {
        SplashApplication old = SPLASH.get();
        // Both the entity and the effect instance are recorded; adjust compares them by identity,
        // so only that exact instance on that entity counts as a splash.
        SPLASH.set(new SplashApplication(entity, effect));
        try {
            return action.get();
        } finally {
            if (old == null) SPLASH.remove();
            else SPLASH.set(old);
        }
    }

    public static int command(Supplier<Integer> action) {
        Boolean old = COMMAND.get();
        // While this marker is set, adjust returns every effect unchanged.
        COMMAND.set(true);
        try {
            return action.get();
        } finally {
            if (old == null) COMMAND.remove();
            else COMMAND.set(old);
        }
    }

    public static MobEffectInstance adjust(LivingEntity entity, MobEffectInstance effect, Entity source) {
        // Effects are also returned unchanged for non-server players, when m_267577_ holds, for
        // durations of 0 or less, and when m_8093_ holds on the effect type.
        if (Boolean.TRUE.equals(COMMAND.get()) || !(entity instanceof ServerPlayer player)
                || effect.m_267577_() || effect.m_19557_() <= 0 || effect.m_19544_().m_8093_()) {
            return effect;
        }
        RulesSnapshot rules = ServerConfig.current();
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(effect.m_19544_());
        // The id's namespace must be allowed, and the full "namespace:path" string must not be in
        // excludedEffects.
        if (id == null || !rules.allowedEffectNamespaces().contains(id.m_135827_())
                || rules.excludedEffects().contains(id.toString())) return effect;

        SplashApplication splash = SPLASH.get();
        // Checked in order: the current drinker, the recorded splash, a ThrownPotion, an
        // AreaEffectCloud, then a non-player living source whose entity type is in the "minecraft"
        // namespace; anything else is UNKNOWN.
        String origin = DRINKER.get() == entity ? "DRINK"
                : splash != null && splash.entity() == entity && splash.effect() == effect ? "SPLASH"
                : source instanceof ThrownPotion ? "SPLASH"
                : source instanceof AreaEffectCloud ? "LINGERING"
                : source instanceof LivingEntity && !(source instanceof Player)
                && BuiltInRegistries.f_256780_.m_7981_(source.m_6095_()).m_135827_().equals("minecraft")
                ? "VANILLA_ENTITY" : "UNKNOWN";
        MobEffectCategory category = effect.m_19544_().m_19483_();
        StatsState state = StatsService.state(player);
        double factor;
        // Beneficial effects lengthen and harmful ones shorten, each only when the origin is
        // listed in the matching config set; other categories and unlisted origins come back
        // unchanged.
        if (category == MobEffectCategory.BENEFICIAL && rules.positiveSources().contains(origin)) {
            // A bonus of 25 gives a factor of 1.25, so a duration of 200 becomes 250.
            factor = 1 + rules.bonus(state, EffectKind.POTION_DURATION) / 100;
        } else if (category == MobEffectCategory.HARMFUL && rules.negativeSources().contains(origin)) {
            // A bonus of 120 would give -0.2; Math.max raises it to 0, so the duration becomes 0.
            factor = Math.max(0, 1 - rules.bonus(state, EffectKind.NEGATIVE_DURATION) / 100);
        } else return effect;
        // A factor of exactly 1 returns the original instance, without a copy.
        if (factor == 1) return effect;
        // The product is rounded and clamped to 0..Integer.MAX_VALUE before the int cast, so a
        // large factor cannot wrap to a negative value.
        int duration = (int) PortMath.clamp(Math.round(effect.m_19557_() * factor), 0, Integer.MAX_VALUE);
        // The new duration is written to a copy, so the instance passed in keeps its duration.
        MobEffectInstance copy = new MobEffectInstance(effect);
        ((EffectDurationAccessor) copy).elementaryStats$setDuration(duration);
        return copy;
    }
}
