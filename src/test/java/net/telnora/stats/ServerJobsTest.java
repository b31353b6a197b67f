/*
 * Starts the client or a dedicated server through Launch and checks the printed output, the server
 * config file and the NBT files it saves. Shared helpers build offline-player UUIDs, rewrite
 * config text in place and load NBT files; the other test classes reuse id and edit. The scenarios
 * cover loading on both sides, config writing and reload, and levels kept through death, dimension
 * trips and restarts, including a legacy data layout. They also cover the admin commands' ranges
 * and saving, and the ranking's one-time import of existing player files.
 */
package net.telnora.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.telnora.stats.command.StatsCommands;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 2, 4, 5 and 10 of ../shared/JOBS.md, driven through the launcher's console. */
class ServerJobsTest {
    @TempDir Path dir;

    /**
     * Builds the name-based UUID from the bytes of "OfflinePlayer:" plus the name, so a player's
     * data file can be found or written before that player joins.
     */
    static UUID id(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

    /**
     * Replaces every occurrence of from with to, after asserting that from is present, so a
     * changed default fails the test instead of quietly editing nothing. IO errors are rethrown
     * unchecked so it can run inside a Runnable step.
     */
    static void edit(Path file, String from, String to) {
        try {
            String text = Files.readString(file);
            assertTrue(text.contains(from), from);
            Files.writeString(file, text.replace(from, to));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads the file through NbtIo into a CompoundTag, rethrowing IO errors unchecked for use
     * inside lambdas.
     */
    static CompoundTag read(Path file) {
        try {
            return NbtIo.m_128939_(file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void job1StartLoadsTheModOnClientAndServer() throws Exception {
        // Without --server the launcher starts a client with an integrated server, so the HUD card
        // is rendered too.
        String client = Launch.run(dir.resolve("a"), "join Alex", "/elementarystats info Alex", "render", "stop");
        assertTrue(client.contains("Started client and integrated server"), client);
        assertTrue(client.contains("Alex: level 1, 0 XP, 0 points available"), client);
        assertTrue(client.contains("\"Level 1\""), "the HUD card is drawn: " + client);
        // --server starts a dedicated server. The single-dash -verbose:class is a JVM option that
        // prints each loaded class, so the output shows the network class loaded and nothing from
        // the client package.
        String server = Launch.run(dir.resolve("b"), "--server", "-verbose:class", "join Alex", "/elementarystats info Alex", "stop");
        assertTrue(server.contains("Alex: level 1, 0 XP, 0 points available"), server);
        assertTrue(server.contains("net.telnora.stats.network.StatsNetwork"), "-verbose:class lists loaded classes");
        assertFalse(server.contains("net.telnora.stats.client"), "no client class on a dedicated server");
    }

    @Test
    void job2ConfigIsWrittenAndReloaded() throws Exception {
        Path config = dir.resolve("world/serverconfig/elementarystats-server.toml");
        // Two of the three added points go into vitality. The Runnable then lowers max_points to 1
        // and sets max_level to 0 before the reload.
        String out = Launch.run(dir.resolve("world"), "join Alex", "/elementarystats addpoints Alex 3",
                Launch.spend(0, 2), "status Alex",
                (Runnable) () -> {
                    edit(config, "max_points = 80", "max_points = 1");
                    edit(config, "max_level = 120", "max_level = 0");
                }, "reload-config", "status Alex", "/elementarystats info Alex", "stop");
        String text = Files.readString(config);
        // The written file holds each key's comment and range, tab-indented under its section.
        assertTrue(text.contains("#Multiplier for natural RPG XP. Fractional XP carries over without rounding loss.\n\t#Range: 0.0 ~ 1000.0\n\txp_multiplier = 1.0"), text);
        // 0 is out of range, so the reload puts back the default of 120.
        assertTrue(text.contains("max_level = 120"), "the invalid value was reset");
        assertTrue(out.contains("generic.max_health=22.00"), out);
        // With a maximum of 1, invested vitality drops from 2 to 1 and health from 22 to 21. The
        // removed point goes back to the pool: 1 + 1 = 2 available.
        assertTrue(out.contains("generic.max_health=21.00"), "reconciled to the new maximum: " + out);
        assertTrue(out.contains("Alex: level 1, 0 XP, 2 points available, invested {elementarystats:vitality=1}"), out);
    }

    @Test
    void job4LifecycleKeepsLevelsThroughDeathTheEndAndRestarts() throws Exception {
        // death_xp_loss 0.5 makes a death cost half the current progress.
        Path world = Launch.world(dir, "[progression]\ndeath_xp_loss = 0.5\n");
        Files.createDirectories(world.resolve("playerdata"));
        // Bob's file uses the legacy layout: level, experience and earned points sit directly
        // under the capability tag, without the state compound that job 5 reads.
        CompoundTag legacy = new CompoundTag();
        legacy.m_128405_("level", 5);
        legacy.m_128356_("experience", 7);
        legacy.m_128356_("earned_points", 4);
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("elementarystats:player_stats", legacy);
        CompoundTag bob = new CompoundTag();
        bob.m_128365_("ForgeCaps", caps);
        NbtIo.m_128944_(bob, world.resolve("playerdata/" + id("Bob") + ".dat").toFile());
        // 150 XP gives level 2 with 50 XP. Dying halves that to 25, and the trip to the End and
        // back must not apply the loss again.
        String first = Launch.run(world, "join Alex", "/elementarystats addxp Alex 150", "hurt Alex 100 generic", "respawn Alex",
                "/elementarystats info Alex", "dimension Alex the_end", "dimension Alex overworld", "/elementarystats info Alex", "stop");
        assertEquals(2, first.split("Alex: level 2, 25 XP, 1 points available", -1).length - 1, "half the progress lost once, not at the End return: " + first);
        // A second launch on the same world checks that both players load from disk.
        String second = Launch.run(world, "join Alex", "join Bob", "/elementarystats info Alex", "/elementarystats info Bob", "stop");
        assertTrue(second.contains("Alex: level 2, 25 XP, 1 points available"), second);
        assertTrue(second.contains("Bob: level 5, 7 XP, 4 points available"), "the legacy root ledger is read: " + second);
    }

    @Test
    void job5AdminCommandsCheckRangesAndSaveThePlayer() throws Exception {
        Path file = dir.resolve("world/playerdata/" + id("Alex") + ".dat");
        // Level 0 fails the argument's minimum, 121 is above the max_level of 120, Bob never
        // joined so no player is found, and 4 succeeds.
        String out = Launch.run(dir.resolve("world"), "join Alex", "/elementarystats setlevel Alex 0", "/elementarystats setlevel Alex 121",
                "/elementarystats addxp Bob 5", "/elementarystats setlevel Alex 4",
                (Runnable) () -> assertEquals(4, read(file).m_128469_("ForgeCaps").m_128469_("elementarystats:player_stats")
                        .m_128469_("state").m_128451_("level"), "saved by the command"),
                "/elementarystats addpoints Alex 2", "/elementarystats reset Alex", "/elementarystats info Alex", "stop");
        assertTrue(out.contains("error: Integer must not be less than 1, found 0"), out);
        assertTrue(out.contains("error: That value is not allowed for this player."), out);
        assertTrue(out.contains("error: No player was found"), out);
        assertTrue(out.contains("Updated the stats of Alex."), out);
        // 5 matches one point per level gained from 1 to 4 (3) plus the 2 added; the level itself
        // stays at 4 after the reset.
        assertTrue(out.contains("Alex: level 4, 0 XP, 5 points available"), out);
        // Outside the launcher, a bare dispatcher gets the commands registered directly, and a
        // source created with level 1 must be refused with a syntax exception.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        StatsCommands.register(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack player = new CommandSourceStack(null, null, 1, "Alex");
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("elementarystats info Alex", player), "needs level 2");
    }

    @Test
    void job10RankingFollowsPlayersAndImportsFilesOnce() throws Exception {
        Path world = dir.resolve("world");
        Files.createDirectories(world.resolve("playerdata"));
        // Carl's file is written before the first start, in the current state layout with level 6.
        Path carl = world.resolve("playerdata/" + id("Carl") + ".dat");
        CompoundTag state = new CompoundTag();
        state.m_128405_("level", 6);
        CompoundTag stats = new CompoundTag();
        stats.m_128365_("state", state);
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("elementarystats:player_stats", stats);
        CompoundTag root = new CompoundTag();
        root.m_128365_("ForgeCaps", caps);
        NbtIo.m_128944_(root, carl.toFile());
        String first = Launch.run(world, "join Alex", "give Alex elementarystats:adventurers_board", "place Alex 0 64 -5 north",
                "use-block Alex 1 65 -5", "render", "tick", "/elementarystats addxp Alex 250", "stop");
        // The board is used during the first start, before the scan of existing files has
        // finished, so it shows the importing message.
        assertTrue(first.contains("\"Importing existing players...\""), "the scan runs in the background until the first tick: " + first);
        // Raising Carl to 9 before the second start checks that the import does not run again: the
        // ranking must still say 6.
        state.m_128405_("level", 9);
        NbtIo.m_128944_(root, carl.toFile());
        Launch.run(world, "join Alex", "/elementarystats addxp Alex 100", "stop");
        // The ranking is stored as world data holding an imported flag and a players list whose
        // elements are compound tags (NBT type 10).
        CompoundTag ranking = read(world.resolve("data/elementarystats_ranking.dat")).m_128469_("data");
        assertTrue(ranking.m_128471_("imported"));
        String players = ranking.m_128437_("players", 10).stream().map(Tag::toString).toList().toString();
        // Alex's 250 XP gives level 3 with 25 XP, and the second run's 100 brings it to 125, still
        // below the 150 that level 3 needs.
        assertTrue(players.contains("name:\"Alex\"") && players.contains("level:3") && players.contains("xp:125L"), players);
        // Carl's file has no name tag, and his entry is listed as Adventurer with the level 6 from
        // the first import.
        assertTrue(players.contains("name:\"Adventurer\"") && players.contains("level:6"), "imported on the first start only: " + players);
    }
}
