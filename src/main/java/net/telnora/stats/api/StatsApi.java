/*
 * Static read-only facade over player stats from StatsService and attribute definitions from the
 * current ServerConfig, plus one write path for awarding experience. Attribute lookups key both
 * config and player points by the ResourceLocation's string form. Config is re-read on every call,
 * so results follow any config swap.
 */
package net.telnora.stats.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.domain.AttributeDefinition;
import net.telnora.stats.domain.EffectDefinition;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.service.StatsService;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class StatsApi {
    private StatsApi() {}

    public static StatsState getSnapshot(ServerPlayer player) {
        return StatsService.state(player);
    }

    public static int getRpgLevel(ServerPlayer player) {
        return getSnapshot(player).level();
    }

    public static long getRpgExperience(ServerPlayer player) {
        return getSnapshot(player).experience();
    }

    public static long getRequiredExperience(ServerPlayer player) {
        // The threshold is derived from the player's current level under the active progression
        // settings.
        return ServerConfig.current().progression().requiredXp(getRpgLevel(player));
    }

    public static long getAvailablePoints(ServerPlayer player) {
        return getSnapshot(player).availablePoints();
    }

    public static int getAttributePoints(ServerPlayer player, ResourceLocation attribute) {
        return getSnapshot(player).points(attribute.toString());
    }

    public static int getAttributeMaxPoints(ResourceLocation attribute) {
        // Unknown attributes and attributes whose definition is not enabled both report zero
        // maximum points.
        return getAttribute(attribute).filter(AttributeDefinition::enabled).map(AttributeDefinition::maxPoints).orElse(0);
    }

    public static Optional<AttributeDefinition> getAttribute(ResourceLocation attribute) {
        return Optional.ofNullable(ServerConfig.current().attributes().get(attribute.toString()));
    }

    public static Collection<AttributeDefinition> getRegisteredAttributes() {
        // Copied into an immutable list so callers cannot alter the config map through the
        // returned collection.
        return List.copyOf(ServerConfig.current().attributes().values());
    }

    public static Collection<AttributeDefinition> getEnabledAttributes() {
        return ServerConfig.current().orderedAttributes();
    }

    public static Map<EffectKind, Double> getAttributeBonuses(ServerPlayer player, ResourceLocation attribute) {
        // Maps each effect kind to its bonus at the player's current points. An unknown attribute
        // yields an empty map. Two effects sharing a kind make toUnmodifiableMap throw
        // IllegalStateException.
        return getAttribute(attribute)
                .map(definition -> definition.effects().stream().collect(Collectors.toUnmodifiableMap(
                        EffectDefinition::kind,
                        effect -> definition.bonus(effect.kind(), getAttributePoints(player, attribute)))))
                .orElse(Map.of());
    }

    public static void awardExperience(ServerPlayer player, long amount) {
        StatsService.award(player, amount, true);
    }
}
