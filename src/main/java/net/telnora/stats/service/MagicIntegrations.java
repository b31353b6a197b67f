/*
 * Ties two effect kinds to attributes from optional mods; each Binding pairs an EffectKind with a
 * mod id and an attribute id. effective returns a copy of an AttributeDefinition in which effects
 * whose binding is unavailable are disabled. apply keeps at most one additive modifier per binding
 * on a player, sized by the rules' bonus for that kind.
 */
package net.telnora.stats.service;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.telnora.stats.domain.AttributeDefinition;
import net.telnora.stats.domain.EffectDefinition;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.fml.ModList;

public final class MagicIntegrations {
    private record Binding(EffectKind kind, String mod, ResourceLocation attribute) {
        boolean available() {
            // A binding is available only when its mod is loaded and its attribute id is present
            // in BuiltInRegistries.f_256951_.
            return ModList.get().isLoaded(mod) && BuiltInRegistries.f_256951_.m_7804_(attribute);
        }

        UUID modifier() {
            // A name-based UUID from "elementarystats:" plus the lowercased kind name, for example
            // "elementarystats:max_mana". The same kind always yields the same id, so apply can
            // remove the modifier it added earlier.
            return UUID.nameUUIDFromBytes(("elementarystats:" + kind.name().toLowerCase(Locale.ROOT))
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final List<Binding> BINDINGS = List.of(
            new Binding(EffectKind.MAX_MANA, "irons_spellbooks", new ResourceLocation("irons_spellbooks:max_mana")),
            new Binding(EffectKind.SPELL_POWER, "spell_power", new ResourceLocation("spell_power:generic")));

    private MagicIntegrations() {}

    public static AttributeDefinition effective(AttributeDefinition attribute) {
        return new AttributeDefinition(attribute.id(), attribute.enabled(), attribute.name(), attribute.description(),
                attribute.maxPoints(), attribute.displayOrder(), attribute.icon(), attribute.effects().stream().map(effect -> {
                    // For kinds with no binding, allMatch runs on an empty stream and returns
                    // true, so those effects pass through untouched. A bound kind is rebuilt with
                    // enabled false and its other fields copied.
                    boolean available = BINDINGS.stream().filter(binding -> binding.kind() == effect.kind()).allMatch(Binding::available);
                    return available ? effect : new EffectDefinition(effect.kind(), false, effect.pointsPerBonus(),
                            effect.bonusAmount(), effect.maxBonus());
                }).toList());
    }

    public static void apply(ServerPlayer player, StatsState state, RulesSnapshot rules) {
        for (Binding binding : BINDINGS) {
            Optional<Attribute> holder = BuiltInRegistries.f_256951_.m_6612_(binding.attribute());
            if (holder.isEmpty()) continue;
            AttributeInstance instance = player.m_21051_(holder.get());
            // Attributes missing from the registry, or absent from this player, are skipped.
            if (instance == null) continue;
            // The old modifier is removed on every call before any new one is added, so repeated
            // calls replace the bonus instead of stacking it.
            instance.m_22120_(binding.modifier());
            // If the mod is not loaded, the bonus is forced to 0. Any earlier modifier is then
            // removed and nothing new is added.
            double bonus = binding.available() ? rules.bonus(state, binding.kind()) : 0;
            if (bonus != 0) {
                instance.m_22118_(new AttributeModifier(binding.modifier(),
                        "elementarystats:" + binding.kind().name(), bonus, AttributeModifier.Operation.ADDITION));
            }
        }
    }
}
