/*
 * Holds the local player's last synced stats snapshot and edit flag, both written by network
 * receivers and read by the screens. clear resets both between sessions. access either closes,
 * opens or refreshes a StatsScreen. receive stores a snapshot, completing a rules-less one from
 * the cache, and passes the result on to an open StatsScreen.
 */
package net.telnora.stats.client;

import net.telnora.stats.network.StatsNetwork;
import net.minecraft.client.Minecraft;

/** Client copy of the local player's stats snapshot and edit access. */
final class ClientStats {
    private static StatsNetwork.Snapshot snapshot;
    /**
     * Defaults to true, and clear restores that default.
     */
    private static boolean editable = true;

    static boolean editable() {
        return editable;
    }

    static void access(StatsNetwork.AccessPayload payload) {
        // Compared before the field is overwritten, so a payload repeating the current flag does
        // not trigger accessChanged.
        final var changed = editable != payload.editable();
        editable = payload.editable();
        // In LECTERN_ONLY mode, losing edit access closes an open StatsScreen and skips the open
        // and refresh handling below.
        if (payload.mode().equals("LECTERN_ONLY") && !editable && Minecraft.m_91087_().f_91080_ instanceof StatsScreen) {
            Minecraft.m_91087_().m_91152_(null);
            return;
        }
        if (payload.open()) {
            if (Minecraft.m_91087_().f_91080_ instanceof StatsScreen statsScreen) {
                statsScreen.opened(payload.attributes());
            } else {
                Minecraft.m_91087_().m_91152_(new StatsScreen(payload.attributes()));
            }
        } else if (changed && Minecraft.m_91087_().f_91080_ instanceof StatsScreen statsScreen) {
            statsScreen.accessChanged();
        }
    }

    private ClientStats() {
    }

    static StatsNetwork.Snapshot snapshot() {
        return snapshot;
    }

    static void receive(StatsNetwork.SyncPayload payload) {
        var incoming = payload.snapshot();
        if (incoming.rules() == null) {
            // Rules are only sent once; without a cached copy the full snapshot has to be requested.
            if (snapshot == null) {
                StatsNetwork.sendToServer(new StatsNetwork.RequestPayload());
                return;
            }
            // Keeps the cached rules and takes state and summary from the incoming payload.
            incoming = new StatsNetwork.Snapshot(incoming.state(), snapshot.rules(), incoming.summary());
        }
        snapshot = incoming;
        if (Minecraft.m_91087_().f_91080_ instanceof StatsScreen statsScreen) {
            statsScreen.received(payload.result());
        }
    }

    static void clear() {
        snapshot = null;
        editable = true;
    }

    static void open() {
        // No request is sent while f_91074_ is null.
        if (Minecraft.m_91087_().f_91074_ == null) {
            return;
        }
        StatsNetwork.sendToServer(new StatsNetwork.OpenRequestPayload());
    }
}
