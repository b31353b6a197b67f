/*
 * Plays experience, combat and potion scenarios through the launcher console and checks the
 * printed damage, status and info lines. It covers how XP from orbs and /xp is counted under the
 * direct_xp and multiplier settings, and the miracle save with its cooldown. It also covers potion
 * durations chosen by the effect's source, and dexterity and willpower in combat.
 */
package net.telnora.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3, 12, 13 and 14 of ../shared/JOBS.md, driven through the launcher's console. */
class GameplayJobsTest {
    @TempDir Path dir;

    @Test
    void job3ExperienceFromOrbsDirectGainsAndTheMultiplier() throws Exception {
        // The Runnable edits this file mid-run. edit asserts that the default lines direct_xp =
        // false and xp_multiplier = 1.0 are present.
        Path config = dir.resolve("world/serverconfig/elementarystats-server.toml");
        // An orb worth 150 gives level 2 with 50 XP left over, since level 1 needs 100. The /xp
        // add that follows is ignored while direct_xp is off.
        String out = Launch.run(dir.resolve("world"), "join Alex", "orb Alex 150", "/elementarystats info Alex",
                "/xp add Alex 150 points", "/elementarystats info Alex",
                (Runnable) () -> {
                    ServerJobsTest.edit(config, "direct_xp = false", "direct_xp = true");
                    ServerJobsTest.edit(config, "xp_multiplier = 1.0", "xp_multiplier = 1.5");
                }, "reload-config", "/xp add Alex 3 points", "orb Alex 3", "/gamemode creative Alex", "orb Alex 100",
                "/xp add Alex 100 points", "/elementarystats info Alex", "stop");
        // The same line is printed before and after /xp add 150, so it must occur exactly twice.
        assertEquals(2, out.split("Alex: level 2, 50 XP, 1 points available", -1).length - 1, "no RPG XP from /xp while direct_xp is off: " + out);
        // After the reload, 3 direct XP and 3 orb XP each become 4.5 at ×1.5, and 50 + 4.5 + 4.5 =
        // 59. So halves must carry over rather than be rounded per gain, and the 100 orb and 100
        // /xp in Creative add nothing.
        assertTrue(out.contains("Alex: level 2, 59 XP, 1 points available"), "4.5 + 4.5 with the fraction carried, none in Creative: " + out);
    }

    @Test
    void job12MiracleSaveSurvivesOnceWithinTheCooldown() throws Exception {
        // With a fixed seed and fifty points in row 7 (luck), the first 100-damage hit is expected
        // to be survived at 1 health.
        String out = Launch.run(Launch.world(dir, "[miracle]\ncooldown_seconds = 30\n"), "--seed 13", "join Alex",
                "/elementarystats addpoints Alex 50", Launch.spend(7, 50), "hurt Alex 100 generic", "status Alex", "tick 20", "key E", "render",
                "key E", "hurt Alex 100 generic", "stop");
        assertTrue(out.contains("[action bar of Alex] A miracle saved you!\nAlex took 19.00 damage, health 1.00"), out);
        // A 30 s cooldown is 600 ticks after the hit at game time 2, so the save is ready at 602,
        // stored as a long.
        assertTrue(out.contains("miracle_ready_at:602L"), "30 s after game time 2: " + out);
        // 20 ticks is one second, so the panel beside the inventory shows 0:29 left.
        assertTrue(out.contains("\"Miracle Save\"\n") && out.contains("\"Ready in 0:29\""), "shown beside the inventory: " + out);
        // The second hit finds the save on cooldown and kills Alex from 1 health.
        assertTrue(out.contains("Alex took 1.00 damage, health 0.00 (died)"), "no second save within the cooldown: " + out);
    }

    @Test
    void job13PotionDurationsFollowTheirSource() throws Exception {
        // Ten points in row 5 and twenty in row 6 change durations by source, and the config
        // excludes wither from any change.
        String out = Launch.run(Launch.world(dir, "[effect_sources]\nexcluded_effects = [\"minecraft:wither\"]\n"), "join Alex", "join Bob",
                "/elementarystats addpoints Alex 30", Launch.spend(5, 10, 6, 20), "drink Alex minecraft:speed 60",
                "/effect give Alex minecraft:strength 60", "splash Bob Alex minecraft:poison 20", "bitten Alex cave_spider minecraft:slowness 7",
                "bitten Alex cave_spider minecraft:wither 7", "cloud Alex minecraft:weakness 10", "status Alex", "stop");
        // Against the given lengths: drunk speed 1200 becomes 1260 (+5%) and the command's
        // strength stays 1200. Bob's splash poison 400 becomes 360, the bite's slowness 140
        // becomes 126, wither stays 140 as excluded, and the cloud's weakness 200 becomes 180.
        assertTrue(out.contains("effects: minecraft:speed 1260 ticks, minecraft:strength 1200 ticks, minecraft:poison 360 ticks, "
                + "minecraft:slowness 126 ticks, minecraft:wither 140 ticks, minecraft:weakness 180 ticks"), out);
    }

    @Test
    void job14DexterityAndWillpowerInCombat() throws Exception {
        // Twenty points each go into rows 4 and 6. Alex shoots Bob, then takes fire and generic
        // damage.
        String out = Launch.run(dir.resolve("world"), "join Alex", "join Bob", "/elementarystats addpoints Alex 40", Launch.spend(4, 20, 6, 20),
                "hurt Bob 10 arrow Alex", "hurt Bob 4 trident Alex", "hurt Bob 2 arrow", "hurt Alex 10 fire", "hurt Alex 5 generic", "stop");
        // Alex's 10-damage arrow becomes 11.00 (+10%), his 4-damage trident becomes 4.40, and 10
        // fire damage on Alex drops to 9.00.
        assertTrue(out.contains("Bob took 11.00 damage"), out);
        assertTrue(out.contains("Bob took 4.40 damage"), out);
        assertTrue(out.contains("Bob took 2.00 damage"), "an arrow nobody shot is not boosted: " + out);
        assertTrue(out.contains("Alex took 9.00 damage"), out);
        assertTrue(out.contains("Alex took 5.00 damage"), "only fire is reduced: " + out);
    }
}
