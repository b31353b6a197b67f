/*
 * Immutable attribute definition that converts invested points into a bonus for each effect kind,
 * summing the attribute's matching effects after clamping points to the range 0 to maxPoints.
 */
package net.telnora.stats.domain;

import java.util.List;

public record AttributeDefinition(
        String id,
        boolean enabled,
        String name,
        String description,
        int maxPoints,
        int displayOrder,
        String icon,
        List<EffectDefinition> effects) {
    public AttributeDefinition {
        // Ids must be lowercase namespace:path. List.copyOf throws on a null effects list.
        if (id == null || !id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+") || maxPoints < 0) {
            throw new IllegalArgumentException("Invalid attribute definition");
        }
        effects = List.copyOf(effects);
        name = name == null ? "" : name;
        description = description == null ? "" : description;
        icon = icon == null ? "minecraft:book" : icon;
    }

    public String path() {
        return id.substring(id.indexOf(':') + 1);
    }

    /**
     * A disabled attribute yields 0. For example, with maxPoints 50, an input of 70 points is
     * treated as 50.
     */
    public double bonus(EffectKind kind, int points) {
        return enabled ? effects.stream()
                .filter(effect -> effect.kind() == kind)
                .mapToDouble(effect -> effect.bonus(Math.min(maxPoints, Math.max(0, points))))
                .sum() : 0D;
    }
}
