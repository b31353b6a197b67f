/*
 * Caches levels announced for other players, keyed by UUID. receive fills the map from level
 * payloads, and forget and clear prune it. get answers lookups, but sends the local player's own
 * id to the ClientStats snapshot instead of the map. A level of zero removes the entry, so both
 * cases read back as empty.
 */
package net.telnora.stats.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.UUID;

import net.telnora.stats.network.StatsNetwork;
import net.minecraft.client.Minecraft;

/** Client-side cache of the levels announced for other players; the local player's level comes
 * from {@link ClientStats}. */
public final class ClientLevels {
    /**
     * Holds only non-zero levels, so a missing key means no announced level.
     */
    private static final Map<UUID, Integer> LEVELS = new HashMap<>();

    private ClientLevels() {
    }

    public static OptionalInt get(UUID playerId) {
        Objects.requireNonNull(playerId);
        final var minecraft = Minecraft.m_91087_();
        // With either field null there is no player to compare against, so every lookup is empty.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return OptionalInt.empty();
        }
        // The local id never reads the map; it stays empty until the first ClientStats sync
        // arrives.
        if (playerId.equals(minecraft.f_91074_.m_20148_())) {
            final var snapshot = ClientStats.snapshot();
            return snapshot == null ? OptionalInt.empty() : OptionalInt.of(snapshot.state().level());
        }
        final var level = LEVELS.get(playerId);
        return level == null ? OptionalInt.empty() : OptionalInt.of(level);
    }

    static void receive(StatsNetwork.LevelPayload payload) {
        if (payload.level() == 0) {
            LEVELS.remove(payload.playerId());
        } else {
            LEVELS.put(payload.playerId(), payload.level());
        }
    }

    static void forget(UUID playerId) {
        LEVELS.remove(playerId);
    }

    static void clear() {
        LEVELS.clear();
    }
}
