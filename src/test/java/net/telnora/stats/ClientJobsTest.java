/*
 * Drives the launcher's local client with scripted keys, clicks, ticks and renders, then cuts the
 * printed output between echoed marker lines to check what each section drew. The scenarios cover
 * planning, clearing and applying points on the stats screen, and attribute modifiers with the
 * level packet sent to another player. They also cover access modes that decide who may edit, the
 * client's cache of other players' levels, the HUD card's placement and hiding, and dropping
 * repeated screen requests.
 */
package net.telnora.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 6, 7, 8 (access modes), 16, 17 and 20 of ../shared/JOBS.md, in the launcher's local client. */
class ClientJobsTest {
    @TempDir Path dir;

    /**
     * Returns the output from the first occurrence of from up to the next occurrence of to after
     * it. If either marker is missing, indexOf gives -1 and substring throws, so a missing marker
     * fails the test.
     */
    private static String between(String out, String from, String to) {
        return out.substring(out.indexOf(from), out.indexOf(to, out.indexOf(from)));
    }

    @Test
    void job6StatsScreenPlansAppliesAndClears() throws Exception {
        Path png = dir.resolve("stats.png");
        // The console echoes each typed line with a "> " prefix, which is what between cuts on.
        // 919,122 is row 0's + by the formula in Launch.spend: 4 + 112.5 × 1.0514 ≈ 122.3, rounded
        // to 122.
        String out = Launch.run(dir.resolve("world"), "join Alex", "/elementarystats addpoints Alex 3", "key K", "tick", "render", "# plan",
                "click 131 175", "click 919 122", "click 919 122", "click 872 122", "render", "# clear", "click 629 508", "render", "# apply",
                "click 919 151", "click 919 151", "click 919 151", "click 919 151", "click 832 507", "tick", "render", "screenshot " + png,
                "key ESCAPE", "render", "stop");
        // The first render, before any click, shows the starting state: level 1, 0 of 100 XP, and
        // the 3 points just added.
        String summary = between(out, "> render", "> # plan");
        for (String text : new String[] {"\"Level 1\"", "\"0 / 100 XP\"", "\"Points: 3\"", "\"Health: 20 / 20\"", "\"Attack: 1\"", "\"Speed: 0.100\""}) {
            assertTrue(summary.contains(text), text + " in " + summary);
        }
        // Two + clicks and one click at 872 on the same row leave 3 − 2 + 1 = 2 points.
        assertTrue(between(out, "> # plan", "> # clear").contains("\"Points: 2\""), "2 planned, 1 taken back");
        assertTrue(between(out, "> # clear", "> # apply").contains("\"Points: 3\""), "Clear drops the plan");
        String applied = between(out, "> # apply", "> key ESCAPE");
        // 151 is row 1: round(4 + 139.5 × 1.0514). Four + clicks with only 3 points spend 3, so
        // the invested count stops at 3.
        assertTrue(applied.contains("\"Points applied.\"") && applied.contains("\"Points: 0\""), applied);
        assertTrue(applied.contains("\"Invested: 3 / 60\""), "the 4th + did nothing: " + applied);
        // Only the file size is checked, not what the image shows.
        assertTrue(Files.size(png) > 1000);
        // After Escape the last render is the HUD card again.
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("\"Level 1\""), "closed: the HUD is back");
    }

    @Test
    void job7AllocationAppliesModifiersAndAnnouncesLevels() throws Exception {
        // The pairs spend 2+2+4+2+2+2 = 14 points over rows 0, 1, 2, 3, 4 and 7. Then 250 XP
        // raises Alex to level 3.
        String out = Launch.run(dir.resolve("world"), "join Alex", "join Bob", "/elementarystats addpoints Alex 14",
                Launch.spend(0, 2, 1, 2, 2, 4, 3, 2, 4, 2, 7, 2), "status Alex", "/elementarystats addxp Alex 250", "stop");
        // Two vitality points give max_health 22.00, against the 20 health shown in job 6.
        assertTrue(out.contains("attributes: generic.max_health=22.00 generic.movement_speed=0.1010 generic.attack_damage=1.300 "
                + "generic.attack_speed=4.032 generic.armor=1.000 generic.armor_toughness=0.000 generic.luck=0.000 swim_speed=1.008"), out);
        // Bob's client is told Alex's new level, keyed by the same offline UUID that
        // ServerJobsTest.id builds.
        assertTrue(out.contains("[to Bob] LevelPayload[playerId=" + ServerJobsTest.id("Alex") + ", level=3]"), out);
    }

    @Test
    void job8AccessModesDecideWhoEdits() throws Exception {
        // The world starts in VIEW_ONLY mode.
        Path world = Launch.world(dir, "[access]\nmode = \"VIEW_ONLY\"\n");
        // The Runnable switches the mode to LECTERN_ONLY in the written file before reload-config.
        // Each "tick 4" before K waits out the four-tick window in which repeated requests are
        // dropped (job 20).
        String out = Launch.run(world, "join Alex", "/elementarystats addpoints Alex 1", "give Alex elementarystats:attribute_lectern",
                "place Alex 1 64 -2 north", "key K", "tick", "render", "key ESCAPE", "# lectern", "use-block Alex 1 64 -2", "render",
                "key ESCAPE", "# again", "tick 4", "key K", "tick", "render", "key ESCAPE",
                (Runnable) () -> ServerJobsTest.edit(world.resolve("serverconfig/elementarystats-server.toml"), "VIEW_ONLY", "LECTERN_ONLY"),
                "reload-config", "tick 4", "key K", "tick", "render", "stop");
        // Before the lectern is used, K shows the view-only message and no Apply button.
        String view = between(out, "> key K", "> # lectern");
        assertTrue(view.contains("\"You can only view your stats here.\"") && !view.contains("\"Apply\""), view);
        String lectern = between(out, "> # lectern", "> # again");
        assertTrue(lectern.contains("\"Apply\"") && lectern.contains("\"Vitality\""), "the lectern opens the attributes editable: " + lectern);
        assertFalse(between(out, "> # again", "> reload-config").contains("\"Apply\""), "Escape ended the lectern access");
        // The last K press comes after the switch to LECTERN_ONLY: it is refused with an
        // action-bar message, and the screen title never appears.
        String refused = out.substring(out.lastIndexOf("> key K"));
        assertTrue(refused.contains("[action bar of Alex] Stats can only be changed at an Attribute Lectern.") && !refused.contains("Adventurer Stats"), refused);
    }

    @Test
    void job16ClientLearnsAndForgetsOtherLevels() throws Exception {
        // 250 XP moves Bob to level 3, which Alex's client learns. After Bob leaves, his entry is
        // gone and shows as OptionalInt.empty.
        String out = Launch.run(dir.resolve("world"), "join Alex", "join Bob", "/elementarystats addxp Bob 250", "status Alex",
                "leave Bob", "status Alex", "stop");
        assertTrue(out.contains("client levels: Alex=OptionalInt[1] Bob=OptionalInt[3]"), out);
        assertTrue(out.contains("client levels: Alex=OptionalInt[1] Bob=OptionalInt.empty"), out);
    }

    @Test
    void job17HudCardFollowsTheClientConfig() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // x and y place the card at 100,50, and the second text line is drawn 9 pixels lower at a
        // smaller scale.
        Files.writeString(dir.resolve("config/elementarystats-client.toml"), "[hud]\nx = 100\ny = 50\nhide_in_creative = true\n");
        String out = Launch.run(dir.resolve("world"), "join Alex", "/elementarystats addxp Alex 60", "render", "/gamemode creative Alex",
                "render", "stop");
        // 60 XP is below level 1's requirement of 100, so the card reads 60 / 100.
        assertTrue(out.contains("text 100,50 x0.8 \"Level 1\"\ntext 100,59 x0.7 \"60 / 100\""), out);
        // In Creative nothing is drawn, so the echoed render is followed directly by stop.
        assertTrue(out.contains("> render\n> stop"), "hidden in Creative: " + out);
    }

    @Test
    void job20RepeatedRequestsWithinFourTicksAreDropped() throws Exception {
        // The second K comes one tick after Escape, inside the four-tick window, so it is dropped.
        // After tick 4 the third K opens the screen again.
        String out = Launch.run(dir.resolve("world"), "join Alex", "key K", "tick", "render", "key ESCAPE", "# soon", "key K", "tick",
                "render", "# later", "tick 4", "key K", "tick", "render", "stop");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, even one at the very end. Two titles means only the first and third
        // openings happened.
        assertEquals(2, out.split("\"Adventurer Stats\"", -1).length - 1, out);
        assertFalse(between(out, "> # soon", "> # later").contains("Adventurer Stats"), out);
    }
}
