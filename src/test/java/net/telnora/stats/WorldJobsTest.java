/*
 * Each test runs a scripted server session through Launch.run, which returns the console
 * transcript, and then asserts on slices of that transcript. Script lines come back echoed after
 * "> ", so the "# ..." marker lines only serve to cut the transcript into before and after
 * sections with indexOf. job9 also calls AdventurersBoardBlock directly to check the board's
 * geometry under rotation and mirroring. job15 runs a second session on the same saved world to
 * check that generated structures persist.
 */
package net.telnora.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.telnora.stats.block.AdventurersBoardBlock;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 8 (the lectern), 9, 11, 15 and 19 of ../shared/JOBS.md, driven through the launcher's console. */
class WorldJobsTest {
    /**
     * JUnit fills this with a new empty directory for every test method, so no world, config or
     * player data carries over from one job into the next.
     */
    @TempDir Path dir;

    @Test
    void job8LecternGrantsEditingWithinReachWhileItStands() throws Exception {
        // Bob first tries from six blocks away and then from two. Each later addpoints gives a
        // payload in which to read whether the grant still holds. The dimension round trip and the
        // final break each test one way the grant must end.
        String out = Launch.run(Launch.world(dir, "[access]\nmode = \"LECTERN_ONLY\"\n"), "join Alex", "join Bob", "give Alex elementarystats:attribute_lectern",
                "place Alex 3 64 -3 west", "tp Bob 9 64 -3", "use-block Bob 3 64 -3", "# near", "tp Bob 5 64 -3", "use-block Bob 3 64 -3",
                "/elementarystats addpoints Bob 1", "# moved", "dimension Bob the_nether", "dimension Bob overworld", "/elementarystats addpoints Bob 1",
                "use-block Bob 3 64 -3", "break Alex 3 64 -3", "/elementarystats addpoints Bob 1", "stop");
        // The payload that opens the editing screen for Bob; the later updates asserted below
        // carry open=false.
        String open = "[to Bob] AccessPayload[mode=LECTERN_ONLY, editable=true, open=true, attributes=true]";
        assertFalse(out.substring(0, out.indexOf("> # near")).contains(open), "out of reach: " + out);
        // Between the two markers the screen opens, and the update after addpoints must still say
        // editable=true, so the grant outlasts the opening itself.
        String granted = out.substring(out.indexOf("> # near"), out.indexOf("> # moved"));
        assertTrue(granted.contains(open) && granted.contains("editable=true, open=false"), granted);
        String after = out.substring(out.indexOf("> # moved"));
        assertTrue(after.contains("editable=false, open=false"), "a dimension change ends the access: " + after);
        assertTrue(after.contains(open), after);
        // lastIndexOf picks the section after the final addpoints, which runs after the lectern is
        // broken. So it must say editable=false even though Bob reopened the screen earlier in
        // this section.
        assertTrue(after.substring(after.lastIndexOf("> /elementarystats")).contains("editable=false"), "the lectern is gone: " + after);
    }

    @Test
    void job9BoardIsPlacedWholeUsedAndBrokenAsOne() throws Exception {
        // The lectern at 1 64 -8 takes one of the cells the board at 0 64 -8 would need. The
        // second board, placed facing north, ends up facing south.
        String out = Launch.run(dir.resolve("world"), "join Alex", "join Bob", "/elementarystats addxp Alex 250",
                "give Alex elementarystats:attribute_lectern", "place Alex 1 64 -8 north", "give Alex elementarystats:adventurers_board 2",
                "place Alex 0 64 -8 north", "look 0 64 -8", "place Alex 0 64 -5 north", "look 1 64 -5", "look 0 65 -5", "look -1 65 -5",
                "tp Bob 0 64 -3", "use-block Bob 1 65 -5", "# break", "break Alex 1 65 -5", "look 0 64 -5", "look -1 65 -5", "stop");
        // The failed placement must leave even the clicked cell empty, not a partial board.
        assertTrue(out.contains("place: FAIL\n> look 0 64 -8\n0 64 -8: minecraft:air"), "a blocked cell refuses the whole board: " + out);
        // The six cells are three columns by two halves. Column 0 is at x=1 and column 2 at x=-1,
        // so for a south-facing board the columns run toward -x.
        assertTrue(out.contains("1 64 -5: elementarystats:adventurers_board[column=0,facing=south,half=lower]"), out);
        assertTrue(out.contains("0 65 -5: elementarystats:adventurers_board[column=1,facing=south,half=upper]"), out);
        assertTrue(out.contains("-1 65 -5: elementarystats:adventurers_board[column=2,facing=south,half=upper]"), out);
        // Alex's 250 XP must show as level 3 at the top of the ranking that Bob receives on using
        // the board.
        assertTrue(out.contains("[to Bob] RankingPayload[json={\"leaders\":[{\"id\":\"" + ServerJobsTest.id("Alex") + "\",\"name\":\"Alex\",\"level\":3"), out);
        assertTrue(out.contains("\"position\":2,\"self\":{\"id\":\"" + ServerJobsTest.id("Bob") + "\",\"name\":\"Bob\""), out);
        String broken = out.substring(out.indexOf("> # break"));
        // split with limit -1 keeps trailing pieces, so pieces minus one counts the drop lines
        // exactly. Breaking one cell must drop one item, at the anchor 0 64 -5 rather than at the
        // broken cell.
        assertEquals(1, broken.split("dropped 1 elementarystats:adventurers_board at 0 64 -5", -1).length - 1, broken);
        assertTrue(broken.contains("0 64 -5: minecraft:air") && broken.contains("-1 65 -5: minecraft:air"), broken);

        AdventurersBoardBlock board = new AdventurersBoardBlock();
        BlockPos anchor = new BlockPos(10, 64, 10);
        // part runs 0..5: part % 3 is the column and part / 3 the row, so part 3 is column 0 of
        // the second row.
        for (int part = 0; part < 6; part++) {
            BlockPos pos = AdventurersBoardBlock.partPosition(anchor, Direction.SOUTH, part % 3, part / 3);
            // CLOCKWISE_90 is applied to both the part state and its position, and anchor() must
            // still lead back to the anchor turned the same way.
            BlockState turned = board.m_6843_(board.partState(Direction.SOUTH, part % 3, part / 3), Rotation.CLOCKWISE_90);
            assertEquals(anchor.m_7954_(Rotation.CLOCKWISE_90), AdventurersBoardBlock.anchor(pos.m_7954_(Rotation.CLOCKWISE_90), turned));
            BlockState mirrored = board.m_6943_(board.partState(Direction.SOUTH, part % 3, part / 3), Mirror.LEFT_RIGHT);
            // LEFT_RIGHT is matched here by negating z, so the anchor (10, 64, 10) must come back
            // as (10, 64, -10) from every part.
            BlockPos flipped = new BlockPos(pos.m_123341_(), pos.m_123342_(), -pos.m_123343_());
            assertEquals(new BlockPos(10, 64, -10), AdventurersBoardBlock.anchor(flipped, mirrored), "part " + part);
        }
        // With Mirror.NONE the very same state object must come back, not an equal copy.
        assertSame(board.m_6943_(board.partState(Direction.EAST, 1, 0), Mirror.NONE), board.partState(Direction.EAST, 1, 0));
    }

    @Test
    void job11RespecScrollRefundsEverythingOnce() throws Exception {
        // The two uses with nothing invested come before addpoints and after the tick wait. The
        // 10-tick use between them falls inside the cooldown that follows the successful refund.
        String out = Launch.run(dir.resolve("world"), "join Alex", "give Alex elementarystats:respec_scroll 16", "use-item Alex 40",
                "/elementarystats addpoints Alex 3", Launch.spend(0, 1, 1, 1), "give Alex elementarystats:respec_scroll 16", "use-item Alex 40",
                "/elementarystats info Alex", "use-item Alex 10", "tick 20", "use-item Alex 40", "stop");
        assertEquals(2, out.split("You have no invested points to refund.", -1).length - 1, "refused before and after the cooldown: " + out);
        assertTrue(out.contains("[action bar of Alex] Refunded 2 attribute points.\nAlex holds 15 elementarystats:respec_scroll"), out);
        // After the refund the 3 added points are all available again and nothing stays invested,
        // at unchanged level and XP.
        assertTrue(out.contains("Alex: level 1, 0 XP, 3 points available, invested {}"), out);
        // A refused use must not consume a scroll: the count stays at 15.
        assertTrue(out.contains("> use-item Alex 10\nuse 15 elementarystats:respec_scroll: FAIL\nAlex holds 15"), "the 20-tick cooldown: " + out);
    }

    @Test
    void job15NewVillagesGetOneStatsArea() throws Exception {
        Path world = dir.resolve("world");
        // Each village call generates one structure at the given origin. The looks probe the
        // plains village's stats area and a desert block, and the outpost must not gain an extra
        // piece.
        String out = Launch.run(world, "village plains 0 0", "look 8 63 14", "look 8 64 16", "look 10 64 15", "village desert 200 0",
                "look 200 63 14", "village pillager_outpost 400 0", "stop");
        assertTrue(out.contains("  elementarystats:village_stats 5 59 11 to 11 66 17"), out);
        assertTrue(out.contains("8 64 16: elementarystats:adventurers_board[column=1,facing=north,half=lower]"), out);
        assertTrue(out.contains("10 64 15: elementarystats:attribute_lectern[facing=north]"), out);
        assertTrue(out.contains("200 63 14: minecraft:smooth_sandstone"), "desert blocks: " + out);
        assertTrue(out.contains("Generated minecraft:pillager_outpost with 1 pieces"), out);
        // Turning board generation off only affects villages generated afterwards; the board from
        // the first run must load back as it was.
        ServerJobsTest.edit(world.resolve("serverconfig/elementarystats-server.toml"), "generate_board = true", "generate_board = false");
        String again = Launch.run(world, "look 8 64 16", "village plains 0 600", "look 8 64 608", "look 8 64 607", "stop");
        assertTrue(again.contains("8 64 16: elementarystats:adventurers_board") && again.contains("  in elementarystats:village_stats"), "loaded back: " + again);
        // In the new village the board cell stays air while the lectern is still generated.
        assertTrue(again.contains("8 64 608: minecraft:air") && again.contains("8 64 607: elementarystats:attribute_lectern"), again);
    }

    @Test
    void job19CreativeTabAndTooltips() throws Exception {
        String out = Launch.run(dir.resolve("world"), "join Alex", "/gamemode creative Alex", "key E", "render", "tooltip elementarystats:respec_scroll",
                "tooltip elementarystats:adventurers_board", "stop");
        // (?s) lets .* cross lines, so the regex only checks that the tab title comes before the
        // three items, in this order.
        assertTrue(out.matches("(?s).*\"Elementary Stats\"\n.*\"Respec Scroll\"\n.*\"Adventurers Board\"\n.*\"Attribute Lectern\"\n.*"), out);
        assertTrue(out.contains("Respec Scroll\nRefunds every invested attribute point.\nHold use to read the scroll."), out);
        assertTrue(out.contains("Adventurers Board\nShows the server's ranking of adventurers."), out);
    }
}
