/*
 * Turns a player's stat bonuses into attribute modifiers. For each binding, apply removes the
 * modifier left by the previous call using a fixed per-kind UUID, then adds a fresh one when the
 * bonus is nonzero. It then refreshes the MagicIntegrations and MiracleService effects and stores
 * the fire damage reduction. Finally it pulls health back to its value before the call, capped at
 * m_21233_().
 */
package net.telnora.stats.service;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

public final class VanillaModifiers {
    /**
     * Pairs an EffectKind with the attribute it drives and the operation used for its modifier.
     */
    private record Binding(
            EffectKind kind,
            Attribute attribute,
            AttributeModifier.Operation operation
    ) {}

    /**
     * Bonuses for MULTIPLY_BASE entries are divided by 100 in apply, while ADDITION entries use
     * the bonus as it is.
     */
    private static final List<Binding> BINDINGS = List.of(
            new Binding(EffectKind.HEALTH, Attributes.f_22276_,
                    AttributeModifier.Operation.ADDITION),
            new Binding(EffectKind.DAMAGE, Attributes.f_22281_,
                    AttributeModifier.Operation.ADDITION),
            new Binding(EffectKind.ARMOR, Attributes.f_22284_,
                    AttributeModifier.Operation.ADDITION),
            new Binding(EffectKind.TOUGHNESS, Attributes.f_22285_,
                    AttributeModifier.Operation.ADDITION),
            new Binding(EffectKind.MOVEMENT, Attributes.f_22279_,
                    AttributeModifier.Operation.MULTIPLY_BASE),
            new Binding(EffectKind.SWIM_SPEED, ForgeMod.SWIM_SPEED.get(),
                    AttributeModifier.Operation.MULTIPLY_BASE),
            new Binding(EffectKind.ATTACK_SPEED, Attributes.f_22283_,
                    AttributeModifier.Operation.MULTIPLY_BASE),
            new Binding(EffectKind.LUCK, Attributes.f_22286_,
                    AttributeModifier.Operation.ADDITION)
    );

    private VanillaModifiers() {
    }

    public static void apply(ServerPlayer player, StatsState state, RulesSnapshot rules) {
        float previousHealth = player.m_21223_();
        for (Binding binding : BINDINGS) {
            AttributeInstance instance = player.m_21051_(binding.attribute());
            if (instance == null) continue;
            String name = "elementarystats:" + binding.kind().name().toLowerCase(Locale.ROOT);
            // The UUID is derived from the name alone, so each kind gets the same id on every
            // call. That lets m_22120_ remove exactly the modifier added last time. For example,
            // HEALTH always gives "elementarystats:health".
            UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
            instance.m_22120_(id);
            double bonus = rules.bonus(state, binding.kind());
            // Percent to fraction for multiplied attributes: a bonus of 15 becomes 0.15.
            if (binding.operation() == AttributeModifier.Operation.MULTIPLY_BASE) bonus /= 100.0;
            // A zero bonus leaves the attribute with no stats modifier, since the old one was
            // already removed above.
            if (bonus != 0.0) {
                instance.m_22118_(new AttributeModifier(
                        id, name, bonus, binding.operation()));
            }
        }
        MagicIntegrations.apply(player, state, rules);
        MiracleService.refresh(player, state, rules);
        // The stored reduction is a fraction in [0, 1]: 40 gives 0.4, 150 gives 1.0 and -10 gives
        // 0.0.
        StatsAttachments.set(player, StatsAttachments.FIRE_DAMAGE_REDUCTION,
                PortMath.clamp(
                        rules.bonus(state, EffectKind.FIRE_DAMAGE_REDUCTION) / 100.0, 0.0, 1.0));
        // previousHealth was read before the modifiers changed, so health is restored to
        // min(previousHealth, m_21233_()) and only written when it differs.
        if (player.m_21223_() != Math.min(previousHealth, player.m_21233_())) {
            player.m_21153_(Math.min(previousHealth, player.m_21233_()));
        }
    }
}
