/*
 * Checks StatsEngine's pure transitions on StatsState: awarding XP across levels, allocating and
 * refunding points, setting a level, and reconciling saved data with the rules. Each award,
 * allocation, refund and level set shown here raises revision by one, while reconcile keeps it as
 * it was. Refusals throw IllegalArgumentException with a short reason and leave the input equal to
 * before.
 */
package net.telnora.stats.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class StatsEngineTest {
    private static final ProgressionRules R = Defaults.progression();

    private static AttributeDefinition attr(String id, boolean enabled, int max) {
        return new AttributeDefinition(id, enabled, "", "", max, 0, "", List.of());
    }

    /**
     * The exact message is asserted, so the reasons stale, invalid, limit, points and level are
     * part of the tested contract.
     */
    private static void refused(String reason, Executable call) {
        assertEquals(reason, assertThrows(IllegalArgumentException.class, call).getMessage());
    }

    @Test
    void awardCrossesSeveralLevelsWithSpecialLevelPoints() {
        // levels 1..9 cost 1800 in total; levels 2..9 give 1 point each, level 10 gives 2
        StatsState s = StatsEngine.award(StatsEngine.initialize(R), 1850, R, true);
        assertEquals(10, s.level());
        // 1850 - 1800 leaves 50 XP once level 10 is reached.
        assertEquals(50, s.experience());
        assertEquals(10, s.earnedPoints());
        assertEquals(1, s.revision());
        assertThrows(IllegalArgumentException.class, () -> StatsEngine.award(s, -1, R, true));
    }

    @Test
    void multiplierAppliesOnlyWhenAskedAndCarriesTheFraction() {
        ProgressionRules rules = new ProgressionRules(1, 5, 100, 0, ProgressionRules.Growth.LINEAR, 1, 2, 1, 0);
        StatsState s = new StatsState(1, 1, 0, 0.4, 0, Map.of(), 0);
        // The rules' factor doubles 2.5 to 5.0. Together with the stored 0.4 that makes 5.4, so 5
        // whole XP are added and 0.4 is carried.
        StatsState multiplied = StatsEngine.award(s, 2.5, rules, true);
        assertEquals(5, multiplied.experience());
        assertEquals(0.4, multiplied.xpRemainder(), 1e-9);
        // Without the multiplier, 2.5 + 0.4 = 2.9 gives 2 XP and carries 0.9.
        StatsState plain = StatsEngine.award(s, 2.5, rules, false);
        assertEquals(2, plain.experience());
        assertEquals(0.9, plain.xpRemainder(), 1e-9);
    }

    @Test
    void maxLevelStopsExperience() {
        ProgressionRules rules = new ProgressionRules(1, 3, 100, 0, ProgressionRules.Growth.LINEAR, 1, 1, 1, 0);
        // 250.5 XP reaches these rules' top level 3; the leftover XP and its fraction are dropped,
        // not stored.
        StatsState top = StatsEngine.award(StatsEngine.initialize(rules), 250.5, rules, false);
        assertEquals(3, top.level());
        assertEquals(0, top.experience());
        assertEquals(0, top.xpRemainder());
        assertEquals(2, top.earnedPoints());
        assertSame(top, StatsEngine.award(top, 100, rules, true));
    }

    @Test
    void allocateRefusalsLeaveStateUnchangedAndSuccessRevises() {
        Map<String, AttributeDefinition> attrs = Map.of("t:a", attr("t:a", true, 5), "t:b", attr("t:b", false, 5));
        // With 4 points earned and 1 invested, 3 are available, at revision 3.
        StatsState s = new StatsState(1, 3, 0, 0, 4, Map.of("t:a", 1), 3);
        // Revision 2 no longer matches the state's 3, so the request is stale.
        refused("stale", () -> StatsEngine.allocate(s, 2, Map.of("t:a", 1), attrs));
        refused("invalid", () -> StatsEngine.allocate(s, 3, Map.of(), attrs));
        refused("invalid", () -> StatsEngine.allocate(s, 3, Map.of("t:a", 1, "t:b", 1, "t:c", 1), attrs));
        // Per-attribute refusals are "limit": unknown t:x, disabled t:b, a zero amount, and 1 + 5
        // over t:a's max of 5.
        refused("limit", () -> StatsEngine.allocate(s, 3, Map.of("t:x", 1), attrs));
        refused("limit", () -> StatsEngine.allocate(s, 3, Map.of("t:b", 1), attrs));
        refused("limit", () -> StatsEngine.allocate(s, 3, Map.of("t:a", 0), attrs));
        refused("limit", () -> StatsEngine.allocate(s, 3, Map.of("t:a", 5), attrs));
        // 1 + 4 = 5 fits t:a's max, but 4 exceeds the 3 available points.
        refused("points", () -> StatsEngine.allocate(s, 3, Map.of("t:a", 4), attrs));
        assertEquals(new StatsState(1, 3, 0, 0, 4, Map.of("t:a", 1), 3), s);

        // Adding 2 to t:a gives 3 invested, leaving 4 - 3 = 1 available.
        StatsState done = StatsEngine.allocate(s, 3, Map.of("t:a", 2), attrs);
        assertEquals(Map.of("t:a", 3), done.investments());
        assertEquals(1, done.availablePoints());
        assertEquals(4, done.revision());
    }

    @Test
    void refundClearsInvestmentsAndKeepsEarnedPoints() {
        // All 3 invested points come back, so available equals the 4 earned.
        StatsState r = StatsEngine.refund(new StatsState(1, 3, 7, 0, 4, Map.of("t:a", 3), 5));
        assertEquals(Map.of(), r.investments());
        assertEquals(4, r.availablePoints());
        assertEquals(7, r.experience());
        assertEquals(6, r.revision());
    }

    @Test
    void setLevelAddsPointsBetweenLevelsAndResetsExperience() {
        StatsState s = new StatsState(1, 8, 50, 0.3, 7, Map.of("t:a", 1), 2);
        // Going from 8 to 12 adds pointsBetween(8, 12) = 5 to the 7 earned. XP and remainder are
        // cleared and investments are kept.
        StatsState up = StatsEngine.setLevel(s, 12, R);
        assertEquals(new StatsState(1, 12, 0, 0, 12, Map.of("t:a", 1), 3), up);
        // 0 and 121 lie outside the levels the default rules accept.
        refused("level", () -> StatsEngine.setLevel(s, 0, R));
        refused("level", () -> StatsEngine.setLevel(s, 121, R));
    }

    @Test
    void reconcileTrimsInvestmentsInSortedKeyOrder() {
        // saved maps iterate in no fixed order, so several key sets expose an unsorted walk
        for (String ns : "mnopqrstuv".split("")) {
            String a = ns + ":a", b = ns + ":b", c = ns + ":c", d = ns + ":d", e = ns + ":e";
            Map<String, AttributeDefinition> attrs = Map.of(a, attr(a, false, 5), b, attr(b, true, 3),
                    c, attr(c, true, 5), d, attr(d, true, 5), e, attr(e, true, 5));
            // With 7 points earned, b's 3 and c's 3 use 6, which leaves 1 for d and none for e.
            StatsState s = new StatsState(1, 5, 20, 0, 7, Map.of(e, 3, d, 3, c, 3, b, 9, a, 2), 4);
            // disabled a is dropped, b is cut to its max 3, c keeps 3, d gets the last 1, e nothing
            assertEquals(new StatsState(1, 5, 20, 0, 7, Map.of(b, 3, c, 3, d, 1), 4), StatsEngine.reconcile(s, R, attrs));
        }
    }

    @Test
    void reconcileRefusesNewerDataAndStartsFreshAtLevelZero() {
        Map<String, AttributeDefinition> attrs = Defaults.attributes();
        // Data version 2 is newer than this engine accepts and must fail, not be trimmed.
        assertThrows(IllegalStateException.class,
                () -> StatsEngine.reconcile(new StatsState(2, 5, 0, 0, 4, Map.of(), 0), R, attrs));
        // Level 0 replaces the whole state with a fresh initial one, discarding its 90 XP and
        // revision 9.
        assertEquals(StatsEngine.initialize(R),
                StatsEngine.reconcile(new StatsState(1, 0, 90, 0, 4, Map.of(), 9), R, attrs));
    }
}
