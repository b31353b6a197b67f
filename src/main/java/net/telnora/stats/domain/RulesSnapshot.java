/*
 * Immutable bundle of rule settings: progression, attributes keyed by id, three XP flags, death XP
 * loss, lists of effect sources, namespaces and exclusions, and a miracle cooldown. bonus totals
 * one effect kind over every attribute for a given state. orderedAttributes lists the enabled
 * attributes for display.
 */
package net.telnora.stats.domain;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public record RulesSnapshot(
        ProgressionRules progression,
        Map<String, AttributeDefinition> attributes,
        boolean orbXp,
        boolean directXp,
        boolean creativeXp,
        double deathXpLoss,
        List<String> positiveSources,
        List<String> negativeSources,
        List<String> allowedEffectNamespaces,
        List<String> excludedEffects,
        int miracleCooldownSeconds) {
    public RulesSnapshot {
        // These are immutable copies; Map.copyOf and List.copyOf throw on null collections or null
        // elements.
        attributes = Map.copyOf(attributes);
        positiveSources = List.copyOf(positiveSources);
        negativeSources = List.copyOf(negativeSources);
        allowedEffectNamespaces = List.copyOf(allowedEffectNamespaces);
        excludedEffects = List.copyOf(excludedEffects);
        // A zero or negative cooldown falls back to the default, and larger values are capped at
        // MAX_SECONDS.
        miracleCooldownSeconds = miracleCooldownSeconds <= 0
                ? MiracleCooldown.DEFAULT_SECONDS
                : Math.min(miracleCooldownSeconds, MiracleCooldown.MAX_SECONDS);
    }

    /**
     * Same as the canonical constructor, but with the default miracle cooldown.
     */
    public RulesSnapshot(
            ProgressionRules progression,
            Map<String, AttributeDefinition> attributes,
            boolean orbXp,
            boolean directXp,
            boolean creativeXp,
            double deathXpLoss,
            List<String> positiveSources,
            List<String> negativeSources,
            List<String> allowedEffectNamespaces,
            List<String> excludedEffects) {
        this(progression, attributes, orbXp, directXp, creativeXp, deathXpLoss,
                positiveSources, negativeSources, allowedEffectNamespaces, excludedEffects, MiracleCooldown.DEFAULT_SECONDS);
    }

    public double bonus(StatsState state, EffectKind kind) {
        // Disabled attributes contribute 0, and ids missing from the state count as 0 points.
        return attributes.values().stream()
                .mapToDouble(attribute -> attribute.bonus(kind, state.points(attribute.id())))
                .sum();
    }

    public List<AttributeDefinition> orderedAttributes() {
        return attributes.values().stream()
                .filter(AttributeDefinition::enabled)
                .sorted(Comparator.comparingInt(AttributeDefinition::displayOrder).thenComparing(AttributeDefinition::id))
                .toList();
    }

    public static RulesSnapshot defaults() {
        // orbXp is on and the other two XP flags are off, with no death loss, only the minecraft
        // namespace allowed, and nothing excluded.
        return new RulesSnapshot(Defaults.progression(), Defaults.attributes(), true, false, false, 0D,
                List.of("DRINK"), List.of("DRINK", "SPLASH", "LINGERING", "VANILLA_ENTITY"), List.of("minecraft"), List.of());
    }
}
