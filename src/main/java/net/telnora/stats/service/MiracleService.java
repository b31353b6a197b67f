/*
 * Gives server players a chance of a save in trySave, limited by a cooldown. refresh converts the
 * MIRACLE_SAVE bonus into a chance stored as a player attachment. trySave reads that chance and
 * checks the deadline kept in MIRACLE_READY_AT. On success it sets a new deadline, updates the
 * player, and sends particles, a sound, a message and the new cooldown.
 */
package net.telnora.stats.service;

import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.MiracleCooldown;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.network.StatsNetwork;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class MiracleService {
    private MiracleService() {}

    public static void refresh(ServerPlayer player, StatsState state, RulesSnapshot rules) {
        StatsAttachments.set(player, StatsAttachments.MIRACLE_CHANCE,
                PortMath.clamp(rules.bonus(state, EffectKind.MIRACLE_SAVE) / 100.0, 0.0, 1.0));
    }

    public static int remainingTicks(ServerPlayer player) {
        return MiracleCooldown.remaining(player.f_8924_.m_129783_().m_46467_(),
                StatsAttachments.get(player, StatsAttachments.MIRACLE_READY_AT));
    }

    public static boolean trySave(LivingEntity entity, DamageSource source) {
        if (!(entity instanceof ServerPlayer player)) return false;
        double chance = StatsAttachments.get(player, StatsAttachments.MIRACLE_CHANCE);
        // Nothing happens when the chance is zero, when m_21223_ is above 0, when m_5833_ holds,
        // or when the source has the f_268738_ tag.
        if (chance <= 0 || player.m_21223_() > 0 || player.m_5833_() || source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }
        // The cooldown is checked first, so no random value is drawn while it runs. A roll passes
        // only when it is below chance.
        if (remainingTicks(player) > 0 || player.m_217043_().m_188500_() >= chance) return false;
        var rules = ServerConfig.current();
        // The deadline is built from the current m_46467_ value of m_129783_ plus the configured
        // seconds, before the player is changed.
        StatsAttachments.set(player, StatsAttachments.MIRACLE_READY_AT,
                MiracleCooldown.deadline(player.f_8924_.m_129783_().m_46467_(), rules.miracleCooldownSeconds()));
        // Sets the value to 1.0F, or to m_21233_() when that is smaller.
        player.m_21153_(Math.min(1.0F, player.m_21233_()));
        player.f_20919_ = 0;
        ServerLevel level = player.m_284548_();
        level.m_8767_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                28, 0.35, 0.55, 0.35, 0.15);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 0.8F, 1.2F);
        player.m_5661_(Component.m_237115_("elementarystats.miracle.saved"), true);
        StatsNetwork.sendCooldown(player);
        return true;
    }
}
