/*
 * Decides whether a player may edit stats under the configured Mode. In FREE mode canEdit needs
 * only the m_6084_ and spectator checks. Otherwise it needs a session opened by grant at an
 * attribute lectern, and the player must still be in that dimension, within reach, with the
 * lectern block still at that position.
 */
package net.telnora.stats.service;

import java.util.Map;
import java.util.WeakHashMap;

import net.telnora.stats.block.StatsBlocks;
import net.telnora.stats.config.ServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class StatsAccess {
    public enum Mode { FREE, VIEW_ONLY, LECTERN_ONLY }

    private record Session(ResourceKey<Level> dimension, BlockPos pos) {}
    /**
     * Keyed weakly by player, so an entry goes once the player object is no longer strongly held;
     * StatsEvents also clears entries on respawn, dimension change and logout.
     */
    private static final Map<ServerPlayer, Session> SESSIONS = new WeakHashMap<>();

    private StatsAccess() {}

    public static boolean keyboardAllowed() {
        // Keyboard access is allowed in FREE and VIEW_ONLY.
        return ServerConfig.accessMode() != Mode.LECTERN_ONLY;
    }

    public static boolean canEdit(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_()) return false;
        if (ServerConfig.accessMode() == Mode.FREE) return true;
        Session session = SESSIONS.get(player);
        return session != null && session.dimension().equals(player.m_9236_().m_46472_())
                && reachable(player, session.pos())
                && player.m_9236_().m_8055_(session.pos()).m_60713_(StatsBlocks.ATTRIBUTE_LECTERN.get());
    }

    public static boolean reachable(ServerPlayer player, BlockPos pos) {
        // The position must pass m_46805_ and be within canReach with a margin of 1.
        return player.m_6084_() && !player.m_5833_() && player.m_9236_().m_46805_(pos) && player.canReach(pos, 1);
    }

    public static boolean grant(ServerPlayer player, BlockPos pos) {
        if (!reachable(player, pos) || !player.m_9236_().m_8055_(pos).m_60713_(StatsBlocks.ATTRIBUTE_LECTERN.get())) return false;
        // A new grant replaces any earlier session, so each player holds at most one lectern
        // session.
        SESSIONS.put(player, new Session(player.m_9236_().m_46472_(), pos.m_7949_()));
        return true;
    }

    public static void clear(ServerPlayer player) {
        SESSIONS.remove(player);
    }
}
