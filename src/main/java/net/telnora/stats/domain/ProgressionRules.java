/*
 * Validated leveling rules. They give the XP cost of each level under linear or exponential
 * growth, and the points granted per level reached, where listed special levels grant
 * specialLevelPoints instead of pointsPerLevel. pointsForLevel covers a single level,
 * pointsBetween a range, and requiredXp the cost. The constructor bounds keep these calculations
 * finite.
 */
package net.telnora.stats.domain;

import java.util.Collections;
import java.util.List;

public record ProgressionRules(
        int initialLevel,
        int maxLevel,
        long baseXp,
        long xpIncrease,
        ProgressionRules.Growth growth,
        double exponentialFactor,
        double xpMultiplier,
        int pointsPerLevel,
        int initialPoints,
        List<Integer> specialLevels,
        int specialLevelPoints) {
    /**
     * Ceiling for any XP cost; requiredXp saturates at this value.
     */
    public static final long MAX_XP = 1_000_000_000_000L;
    public static final long MAX_POINTS = 1_000_000_000L;

    public enum Growth {
        LINEAR,
        EXPONENTIAL
    }

    public ProgressionRules {
        if (initialLevel < 1
                || maxLevel < initialLevel
                || maxLevel > 10_000
                || baseXp < 1
                || baseXp > MAX_XP
                || xpIncrease < 0
                || xpIncrease > MAX_XP
                || growth == null
                || !Double.isFinite(exponentialFactor)
                || exponentialFactor < 1D
                || !Double.isFinite(xpMultiplier)
                || xpMultiplier < 0D
                || xpMultiplier > 1_000D
                || pointsPerLevel < 0
                || pointsPerLevel > 10_000
                || initialPoints < 0
                || specialLevelPoints < 0
                || specialLevelPoints > 10_000) {
            throw new IllegalArgumentException("Invalid progression rules");
        }
        // A null list becomes empty. Entries are checked, then deduplicated and sorted ascending.
        // binarySearch in pointsForLevel needs this order, and pointsBetween relies on it to count
        // each special level only once.
        specialLevels = specialLevels == null ? List.of() : specialLevels;
        if (specialLevels.stream().anyMatch(level -> level == null || level < 1 || level > 10_000)) {
            throw new IllegalArgumentException("Invalid special levels");
        }
        specialLevels = specialLevels.stream().distinct().sorted().toList();
    }

    /**
     * No special levels, so specialLevelPoints simply mirrors pointsPerLevel.
     */
    public ProgressionRules(
            int initialLevel,
            int maxLevel,
            long baseXp,
            long xpIncrease,
            Growth growth,
            double exponentialFactor,
            double xpMultiplier,
            int pointsPerLevel,
            int initialPoints) {
        this(initialLevel, maxLevel, baseXp, xpIncrease, growth, exponentialFactor, xpMultiplier, pointsPerLevel, initialPoints, List.of(), pointsPerLevel);
    }

    public int pointsForLevel(int reachedLevel) {
        // The starting level, and anything outside the level range, grants nothing.
        if (reachedLevel <= initialLevel || reachedLevel > maxLevel) return 0;
        return Collections.binarySearch(specialLevels, reachedLevel) >= 0 ? specialLevelPoints : pointsPerLevel;
    }

    public long pointsBetween(int fromExclusive, int toInclusive) {
        // The range is clamped to initialLevel..maxLevel. With the defaults, from 5 to 25 spans 20
        // levels and includes specials 10 and 20, giving 20 × 1 + 2 × (2 − 1) = 22.
        int from = Math.max(initialLevel, fromExclusive);
        int to = Math.min(maxLevel, toInclusive);
        if (to <= from) return 0L;
        long specials = specialLevels.stream().filter(level -> level > from && level <= to).count();
        // Each special level replaces one regular grant, so only the difference is added.
        return (long) (to - from) * pointsPerLevel + specials * (specialLevelPoints - pointsPerLevel);
    }

    public long requiredXp(int level) {
        // Levels below initialLevel cost the same as initialLevel. With the defaults, level 3
        // costs 100 + 2 × 25 = 150. Exponential growth with base 100, factor 1.15 and offset 2
        // gives 132.25, which rounds up to 133.
        int offset = Math.max(0, level - initialLevel);
        double result = growth == Growth.LINEAR
                ? baseXp + ((double) offset * xpIncrease)
                : baseXp * Math.pow(exponentialFactor, offset);
        // Overflowing or infinite results saturate at MAX_XP. Other results round up, to a minimum
        // of 1.
        return !Double.isFinite(result) || result >= MAX_XP ? MAX_XP : Math.max(1, (long) Math.ceil(result));
    }

}
