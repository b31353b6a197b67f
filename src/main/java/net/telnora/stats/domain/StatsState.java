/*
 * Immutable progress record: level, experience with a fractional remainder, earned points, points
 * invested per attribute id, and a revision counter.
 */
package net.telnora.stats.domain;

import java.util.Map;

public record StatsState(
        int dataVersion,
        int level,
        long experience,
        double xpRemainder,
        long earnedPoints,
        Map<String, Integer> investments,
        long revision) {
    public static final int DATA_VERSION = 1;

    public StatsState {
        // This is an immutable copy; null maps, keys or values throw.
        investments = Map.copyOf(investments);
    }

    public static StatsState empty() {
        return new StatsState(DATA_VERSION, 0, 0L, 0D, 0L, Map.of(), 0L);
    }

    public long availablePoints() {
        // Earned minus invested, floored at zero. For example, 10 earned with 12 invested gives 0.
        long spent = investments.values().stream().mapToLong(Integer::longValue).sum();
        return Math.max(0L, earnedPoints - spent);
    }

    public int points(String id) {
        return investments.getOrDefault(id, 0);
    }

    public StatsState revised() {
        return new StatsState(dataVersion, level, experience, xpRemainder, earnedPoints, investments,
                revision == Long.MAX_VALUE ? 0L : Math.max(0L, revision) + 1L);
    }
}
