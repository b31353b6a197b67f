/*
 * Computes each progression change as a new StatsState built from the old state and the given
 * ProgressionRules, without modifying the inputs. Loaded data passes through reconcile, which
 * clamps every field and then runs the shared level-up loop in advance; awarded XP goes through
 * the same loop. Player-facing changes return revised() states. allocate throws when the caller's
 * expected revision differs from the state's current revision.
 */
package net.telnora.stats.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StatsEngine {
private StatsEngine() {}

public static StatsState initialize(ProgressionRules rules) {
    return new StatsState(StatsState.DATA_VERSION, rules.initialLevel(), 0L, 0D,
            rules.initialPoints(), Map.of(), 0L);
}

public static StatsState reconcile(
        StatsState state,
        ProgressionRules rules,
        Map<String, AttributeDefinition> attributes
) {
    if (state.dataVersion() > StatsState.DATA_VERSION) {
        throw new IllegalStateException("Stats data comes from a newer mod version; refusing to overwrite it");
    }
    // Level 0 marks an uninitialized state, such as the codec default for a missing level, so a
    // fresh starting state replaces it.
    if (state.level() == 0) return initialize(rules);
    int level = Math.max(rules.initialLevel(), Math.min(rules.maxLevel(), state.level()));
    long points = Math.max(0L, Math.min(ProgressionRules.MAX_POINTS, state.earnedPoints()));
    Map<String, Integer> investments = new LinkedHashMap<>();
    long remaining = points;
    // Keys are visited in sorted order, and each draws from the shared point budget, so when the
    // budget shrinks the later keys lose points first. For example, a budget of 5 with a=3 and b=4
    // keeps a=3 and b=2. Unknown or disabled attributes are dropped without using any budget.
    for (String key : state.investments().keySet().stream().sorted().toList()) {
        AttributeDefinition attribute = attributes.get(key);
        if (attribute == null || !attribute.enabled()) continue;
        int invested = (int) Math.min(remaining, Math.min(attribute.maxPoints(), Math.max(0, state.points(key))));
        if (invested > 0) investments.put(key, invested);
        remaining -= invested;
    }
    // At max level, experience is zeroed. The remainder is kept within [0, 1), and NaN or infinite
    // values become 0.
    long experience = level == rules.maxLevel() ? 0L : Math.max(0L, Math.min(ProgressionRules.MAX_XP, state.experience()));
    double xpRemainder = Double.isFinite(state.xpRemainder())
            ? Math.max(0D, Math.min(state.xpRemainder(), Math.nextDown(1D))) : 0D;
    StatsState normalized = new StatsState(StatsState.DATA_VERSION, level, experience, xpRemainder,
            points, investments, state.revision());
    // advance applies any level-ups that the current requirements now allow, for example after the
    // required XP has been lowered.
    return advance(normalized, rules);
}

public static StatsState award(StatsState state, double rawAmount, ProgressionRules rules, boolean multiplied) {
    if (!Double.isFinite(rawAmount) || rawAmount < 0D) throw new IllegalArgumentException("Invalid XP");
    // A player at max level, or a zero amount, gets back the same instance with no revision bump.
    if (state.level() >= rules.maxLevel() || rawAmount == 0D) return state;
    // The fractional remainder carries over between calls. For example, 2.5 XP with a multiplier
    // of 1.5 and a remainder of 0.4 gives a total of 4.15, so 4 XP is added and about 0.15 is
    // kept.
    double total = Math.min(ProgressionRules.MAX_XP, rawAmount * (multiplied ? rules.xpMultiplier() : 1D) + state.xpRemainder());
    long wholeXp = (long) Math.floor(total);
    StatsState awarded = new StatsState(
            state.dataVersion(), state.level(),
            Math.min(ProgressionRules.MAX_XP, state.experience() + wholeXp),
            total - wholeXp, state.earnedPoints(), state.investments(), state.revision());
    return advance(awarded, rules).revised();
}

private static StatsState advance(StatsState state, ProgressionRules rules) {
    int level = state.level();
    long experience = state.experience();
    long points = state.earnedPoints();
    // Loops so that a single award can cross several levels, adding each new level's points capped
    // at MAX_POINTS.
    while (level < rules.maxLevel() && experience >= rules.requiredXp(level)) {
        experience -= rules.requiredXp(level);
        level++;
        points = Math.min(ProgressionRules.MAX_POINTS, points + rules.pointsForLevel(level));
    }
    return new StatsState(
            state.dataVersion(), level,
            level == rules.maxLevel() ? 0L : experience,
            level == rules.maxLevel() ? 0D : state.xpRemainder(),
            points, state.investments(), state.revision());
}

public static StatsState allocate(
        StatsState state, long expectedRevision, Map<String, Integer> requested,
        Map<String, AttributeDefinition> attributes
) {
    if (expectedRevision != state.revision()) throw new IllegalArgumentException("stale");
    // Rejects an empty request, or one with more entries than there are defined attributes.
    if (requested.isEmpty() || requested.size() > attributes.size()) throw new IllegalArgumentException("invalid");
    Map<String, Integer> investments = new LinkedHashMap<>(state.investments());
    long spent = 0L;
    for (Map.Entry<String, Integer> entry : requested.entrySet()) {
        AttributeDefinition attribute = attributes.get(entry.getKey());
        Integer value = entry.getValue();
        // Any invalid entry rejects the whole request. The limit check adds in long, so a value
        // near Integer.MAX_VALUE cannot overflow past maxPoints.
        if (attribute == null || !attribute.enabled() || value == null || value <= 0
                || (long) state.points(entry.getKey()) + value > attribute.maxPoints()) {
            throw new IllegalArgumentException("limit");
        }
        spent += value;
        investments.put(entry.getKey(), state.points(entry.getKey()) + value);
    }
    // The total is checked only after all entries. With 3 points available, requests of 2 and 2
    // throw even though each fits on its own.
    if (spent > state.availablePoints()) throw new IllegalArgumentException("points");
    return new StatsState(state.dataVersion(), state.level(), state.experience(), state.xpRemainder(),
            state.earnedPoints(), investments, state.revision()).revised();
}

public static StatsState refund(StatsState state) {
    // Earned points, level and experience are kept, and every investment is dropped.
    return new StatsState(state.dataVersion(), state.level(), state.experience(), state.xpRemainder(),
            state.earnedPoints(), Map.of(), state.revision()).revised();
}

public static StatsState setLevel(StatsState state, int targetLevel, ProgressionRules rules) {
    if (targetLevel < rules.initialLevel() || targetLevel > rules.maxLevel()) {
        throw new IllegalArgumentException("level");
    }
    // Adds the points from pointsBetween for the levels crossed. Experience and remainder reset to
    // zero, and investments are kept.
    long points = Math.min(ProgressionRules.MAX_POINTS,
            state.earnedPoints() + rules.pointsBetween(state.level(), targetLevel));
    return new StatsState(state.dataVersion(), targetLevel, 0L, 0D, points, state.investments(), state.revision())
            .revised();
}

}
