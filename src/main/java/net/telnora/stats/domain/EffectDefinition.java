/*
 * Rule for one effect: each full pointsPerBonus points adds bonusAmount, up to maxBonus.
 * nextImprovementPoint finds the next point count that would raise the bonus.
 */
package net.telnora.stats.domain;

import java.util.OptionalInt;

public record EffectDefinition(EffectKind kind, boolean enabled, int pointsPerBonus, double bonusAmount, double maxBonus) {
    public EffectDefinition {
        if (kind == null || pointsPerBonus < 1 || !Double.isFinite(bonusAmount) || bonusAmount < 0
                || !Double.isFinite(maxBonus) || maxBonus < 0) {
            throw new IllegalArgumentException("Invalid effect definition");
        }
    }

    public double bonus(int points) {
        // Integer division floors before multiplying. For example, step 4, amount 1.0 and 7 points
        // give 1.0.
        return enabled ? Math.min(maxBonus, Math.max(0, points) / pointsPerBonus * bonusAmount) : 0D;
    }

    public OptionalInt nextImprovementPoint(int points, int maxPoints) {
        int current = Math.max(0, points);
        if (!enabled || bonusAmount == 0 || maxBonus == 0 || current >= maxPoints) return OptionalInt.empty();
        // This is the next multiple of the step above current, computed as a long so it cannot
        // overflow. For example, step 4 at 7 points gives 8.
        long next = (current / pointsPerBonus + 1L) * pointsPerBonus;
        // Empty when the next step exceeds maxPoints or the cap stops the bonus from rising.
        return next > maxPoints || Double.compare(bonus((int) next), bonus(current)) <= 0 ? OptionalInt.empty() : OptionalInt.of((int) next);
    }
}
