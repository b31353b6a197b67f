/*
 * Keeps the leaderboard index in LeaderboardData current from two directions: update builds an
 * entry from one online player's state and profile textures, and importExisting seeds the index
 * from the player .dat files in a world directory. The import reads and parses files on the
 * Util.m_183991_ executor. It then passes an ImportResult back through server.execute, so the
 * index is changed on the server's own thread. The importing and imported flags on LeaderboardData
 * stop a second import from starting while one runs, or after one has completed fully.
 */
package net.telnora.stats.service;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.zip.GZIPInputStream;

import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.LeaderboardData;
import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.domain.Leaderboard;
import net.telnora.stats.domain.StatsEngine;
import net.telnora.stats.domain.StatsState;
import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.util.FakePlayer;

public final class LeaderboardService {
    private LeaderboardService() {}

    public static void update(ServerPlayer player) {
        // Fake players return before any entry is built, so they never reach the index.
        if (player instanceof FakePlayer) return;
        StatsState state = StatsService.state(player);
        var profile = player.m_36316_();
        var textures = profile.getProperties().get("textures");
        // Only the first "textures" property is used. With no property, both the texture value and
        // the signature become empty strings, and a null signature on its own also becomes "".
        var property = textures.isEmpty() ? null : textures.iterator().next();
        var entry = new Leaderboard.Entry(player.m_20148_(), profile.getName(), state.level(), state.experience(),
                property == null ? "" : property.getValue(),
                property == null || property.getSignature() == null ? "" : property.getSignature());
        LeaderboardData data = LeaderboardData.get(player.f_8924_);
        // put reports whether the index changed, and m_77762_ is called only in that case.
        if (data.index.put(entry)) data.m_77762_();
    }

    public static void importExisting(MinecraftServer server) {
        LeaderboardData data = LeaderboardData.get(server);
        // A run in progress or a fully completed import returns at once. A failed import leaves
        // imported false, so a later call scans again.
        if (data.imported || data.importing) return;
        // The flag is set on the calling thread before the async task starts, so a second call
        // made before the result arrives stops at the guard above.
        data.importing = true;
        var directory = server.m_129843_(LevelResource.f_78176_);
        // The rules are captured here, so the worker reconciles every file against the config as
        // it stood when the import began.
        var rules = ServerConfig.current();
        CompletableFuture.supplyAsync(() -> {
            ArrayList<Leaderboard.Entry> imported = new ArrayList<>();
            boolean complete = true;
            try (var files = Files.list(directory)) {
                // Only names ending in ".dat" are read. A name that is not a UUID throws from
                // UUID.fromString; the per-file catch logs it and marks the import incomplete.
                for (var path : files.filter(p -> p.getFileName().toString().endsWith(".dat")).toList()) {
                    try {
                        var id = UUID.fromString(path.getFileName().toString().replace(".dat", ""));
                        CompoundTag root;
                        try (var input = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
                            // Each file gets its own NbtAccounter quota of 16 * 1024 * 1024 =
                            // 16,777,216.
                            root = NbtIo.m_128934_(input, new NbtAccounter(16 * 1024 * 1024));
                        }
                        CompoundTag attachment = root.m_128469_("ForgeCaps").m_128469_("elementarystats:player_stats");
                        CompoundTag stateTag = attachment.m_128469_("state");
                        // A file whose state tag satisfies m_128456_ is skipped with continue,
                        // which leaves complete untouched.
                        if (stateTag.m_128456_()) continue;
                        // orElseThrow turns a codec parse failure into an exception, so that file
                        // is counted as a failure rather than skipped.
                        StatsState state = StatsAttachments.CODEC.parse(NbtOps.f_128958_, stateTag).result().orElseThrow();
                        state = StatsEngine.reconcile(state, rules.progression(), rules.attributes());
                        // Entries start with the placeholder name "Adventurer" and empty texture
                        // fields; the name may be replaced later on the server thread.
                        imported.add(new Leaderboard.Entry(id, "Adventurer", state.level(), state.experience(), "", ""));
                    } catch (Exception exception) {
                        complete = false;
                        LogUtils.getLogger().warn("Unable to import Stats ranking from {}", path.getFileName(), exception);
                    }
                }
            } catch (NoSuchFileException ignored) {
            } catch (Exception exception) {
                complete = false;
                LogUtils.getLogger().warn("Unable to import existing Stats players", exception);
            }
            return new ImportResult(imported, complete);
        }, Util.m_183991_()).thenAccept(result -> server.execute(() -> {
            if (server.m_129918_()) return;
            for (var entry : result.entries()) {
                // Only ids absent from the index are added, so entries that update wrote for
                // players who already joined are not overwritten by file data.
                if (!data.index.contains(entry.id())) {
                    // When m_129927_ returns null, or the lookup finds no profile, the stored
                    // placeholder name is kept.
                    var profile = server.m_129927_() == null
                            ? Optional.<GameProfile>empty()
                            : server.m_129927_().m_11002_(entry.id());
                    data.index.put(new Leaderboard.Entry(entry.id(), profile.map(GameProfile::getName).orElse(entry.name()),
                            entry.level(), entry.experience(), "", ""));
                }
            }
            data.importing = false;
            data.imported = result.complete();
            data.m_77762_();
        }));
    }

    /**
     * Carries the parsed entries from the worker, plus whether the listing and every file were
     * handled without an exception.
     */
    private record ImportResult(List<Leaderboard.Entry> entries, boolean complete) {}
}
