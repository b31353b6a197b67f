/*
 * Exposes a player's level on the client by UUID, passing straight through to ClientLevels.
 */
package net.telnora.stats.api.client;

import java.util.OptionalInt;
import java.util.UUID;

import net.telnora.stats.client.ClientLevels;

public final class StatsClientApi {
    private StatsClientApi() {}

    public static OptionalInt getRpgLevel(UUID playerId) {
        return ClientLevels.get(playerId);
    }
}
