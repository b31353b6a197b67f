/*
 * Checks XP costs and point rewards, effect and attribute bonus rounding and caps, and cooldown
 * clamping, mostly against Defaults.progression().
 */
package net.telnora.stats.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.OptionalInt;
import org.junit.jupiter.api.Test;

class RulesTest {
    private static final ProgressionRules R = Defaults.progression();

    @Test
    void requiredXpGrowsLinearlyOrExponentiallyUpToTheCap() {
        assertEquals(200, R.requiredXp(5));
        ProgressionRules exp = new ProgressionRules(1, 100, 100, 0, ProgressionRules.Growth.EXPONENTIAL, 1.15, 1, 1, 0);
        assertEquals(133, exp.requiredXp(3));
        ProgressionRules steep = new ProgressionRules(1, 100, 100, 0, ProgressionRules.Growth.EXPONENTIAL, 10, 1, 1, 0);
        // A factor of 10 at level 20 goes far beyond any int, so the cost must clamp to MAX_XP
        // instead of overflowing.
        assertEquals(ProgressionRules.MAX_XP, steep.requiredXp(20));
    }

    @Test
    void pointsCountSpecialLevelsAndNothingAtTheInitialLevel() {
        // The levels after the first argument up to the second count: 9, 10, 11 and 12 give 1 + 2
        // + 1 + 1 = 5. A reversed range gives 0.
        assertEquals(5, R.pointsBetween(8, 12));
        assertEquals(0, R.pointsBetween(12, 8));
        assertEquals(2, R.pointsForLevel(10));
        assertEquals(1, R.pointsForLevel(11));
        assertEquals(0, R.pointsForLevel(1));
    }

    @Test
    void effectBonusDropsPartialStepsAndCaps() {
        EffectDefinition armor = new EffectDefinition(EffectKind.ARMOR, true, 4, 1.0, 3);
        // Each full 4 points gives one armor, so 7 points make one step. 48 points would make 12
        // steps, but the cap holds the bonus at 3.
        assertEquals(1.0, armor.bonus(7));
        assertEquals(3.0, armor.bonus(48));
        assertEquals(0.0, new EffectDefinition(EffectKind.ARMOR, false, 4, 1.0, 3).bonus(8));
    }

    @Test
    void nextImprovementPointIsTheNextUsefulStepWithinMaxPoints() {
        EffectDefinition armor = new EffectDefinition(EffectKind.ARMOR, true, 4, 1.0, 3);
        // From 5 points the next step is at 8. At 12 the cap of 3 is already met, and with at most
        // 7 points, 8 is out of reach.
        assertEquals(OptionalInt.of(8), armor.nextImprovementPoint(5, 48));
        assertEquals(OptionalInt.empty(), armor.nextImprovementPoint(12, 48));
        assertEquals(OptionalInt.empty(), armor.nextImprovementPoint(5, 7));
    }

    @Test
    void attributeClampsPointsToMaxAndDisabledGivesNothing() {
        List<EffectDefinition> effects = List.of(new EffectDefinition(EffectKind.ARMOR, true, 1, 1.0, 100));
        AttributeDefinition on = new AttributeDefinition("t:a", true, "", "", 8, 0, "", effects);
        assertEquals(8.0, on.bonus(EffectKind.ARMOR, 20));
        assertEquals(0.0, on.bonus(EffectKind.HEALTH, 20));
        assertEquals(0.0, new AttributeDefinition("t:a", false, "", "", 8, 0, "", effects).bonus(EffectKind.ARMOR, 5));
    }

    @Test
    void cooldownClampsSecondsAndRemainingTicks() {
        // Zero seconds still yields 20 ticks, large inputs stop at 1,728,000 ticks, and the sum
        // saturates at Long.MAX_VALUE instead of wrapping.
        assertEquals(120, MiracleCooldown.deadline(100, 0));
        assertEquals(100 + 1_728_000, MiracleCooldown.deadline(100, 100_000));
        assertEquals(Long.MAX_VALUE, MiracleCooldown.deadline(Long.MAX_VALUE, 600));
        // A negative first value counts as 0, so (-100, 50) leaves 50 rather than 150.
        assertEquals(MiracleCooldown.MAX_TICKS, MiracleCooldown.remaining(0, 10_000_000));
        assertEquals(0, MiracleCooldown.remaining(500, 100));
        assertEquals(50, MiracleCooldown.remaining(-100, 50));
    }
}
