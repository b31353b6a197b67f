/*
 * Runs the launcher with the example addon loaded beside the mod and checks what it prints. One
 * scenario checks that the addon's event listeners and /statsapi report the same state as the
 * mod's own info command. The other checks that the intelligence bonuses for mana and spell power
 * only take effect when the mod at stubs/magic is loaded too.
 */
package net.telnora.statsexample;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.telnora.stats.Launch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 18 and the optional magic mods of job 7 (../shared/JOBS.md), with this addon loaded beside the mod. */
class ApiJobsTest {
    @TempDir Path dir;

    @Test
    void job18AddonSeesTheEventsAndTheApi() throws Exception {
        // spend(0, 2, 7, 1) puts two points into row 0 (vitality) and one into row 7 (luck) before
        // /statsapi awards 250 XP.
        String out = Launch.run(dir.resolve("world"), "--mod examples/target/classes", "join Alex", "/elementarystats addpoints Alex 3",
                Launch.spend(0, 2, 7, 1), "/statsapi Alex 250", "/elementarystats info Alex", "/statsapi Alex elementarystats:vitality", "stop");
        // The allocation map's iteration order is not fixed, so both orders are accepted.
        assertTrue(out.contains("[statsapiexample] Alex allocated {elementarystats:vitality=2, elementarystats:luck=1}")
                || out.contains("[statsapiexample] Alex allocated {elementarystats:luck=1, elementarystats:vitality=2}"), out);
        // 250 XP from level 1 ends at level 3 with 25 of 150 XP. The 3 added points were all
        // spent, so the 2 available come from the two level-ups.
        assertTrue(out.contains("[statsapiexample] Alex went from level 1 to 3\nAlex: level 3, 25 / 150 XP, 2 points available"), out);
        // The mod's own info command shows the same numbers but without the required XP.
        assertTrue(out.contains("Alex: level 3, 25 XP, 2 points available"), "the same as the mod's own command: " + out);
        assertTrue(out.contains("elementarystats:vitality: 2 of 80 points, bonuses {HEALTH=2.0}"), out);
    }

    @Test
    void job7MagicBindingsApplyOnlyWithTheirMods() throws Exception {
        // Ten points in row 5 are expected to appear as the intelligence bonuses checked below.
        String with = Launch.run(dir.resolve("a"), "--mod examples/target/classes", "--mod stubs/magic/target/classes", "join Alex",
                "/elementarystats addpoints Alex 10", Launch.spend(5, 10), "status Alex", "/statsapi Alex elementarystats:intelligence", "stop");
        assertTrue(with.contains("max_mana=120.0 generic=4.000"), with);
        assertTrue(with.contains("MAX_MANA=20.0") && with.contains("SPELL_POWER=4.0"), with);
        // The same run without the extra mod: the bonus entries are still listed but at 0.0, and
        // no max_mana attribute shows in the status line.
        String without = Launch.run(dir.resolve("b"), "--mod examples/target/classes", "join Alex", "/elementarystats addpoints Alex 10",
                Launch.spend(5, 10), "status Alex", "/statsapi Alex elementarystats:intelligence", "stop");
        assertTrue(!without.contains("max_mana") && without.contains("MAX_MANA=0.0") && without.contains("SPELL_POWER=0.0"), without);
    }
}
