package net.telnora.stats.service;

import net.telnora.stats.config.ServerConfig;
import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks, per thread, whether code is running inside an orb collection, and awards collected orb XP
 * when the orb XP setting is enabled.
 */
public final class XpHooks {
    private static final ThreadLocal<Integer> ORB_DEPTH = ThreadLocal.withInitial(() -> 0);

    private XpHooks() {}

    /**
     * Counts depth so nested calls stay inside; finally restores it even if the action throws.
     */
    public static void duringOrb(Runnable action) {
        int old = ORB_DEPTH.get();
        ORB_DEPTH.set(old + 1);
        try {
            action.run();
        } finally {
            if (old == 0) {
                // Outermost exit drops the thread-local entry instead of storing 0.
                ORB_DEPTH.remove();
            } else {
                ORB_DEPTH.set(old);
            }
        }
    }

    public static boolean collectingOrb() {
        return ORB_DEPTH.get() > 0;
    }

    public static void direct(ServerPlayer player, int amount) {
        // Gains made while an orb is collected were already counted by collected.
        if (ServerConfig.current().directXp() && amount > 0 && !collectingOrb()) {
            StatsService.award(player, amount, true);
        }
    }

    public static void collected(ServerPlayer player, int value) {
        // Zero or negative orb values award nothing.
        if (ServerConfig.current().orbXp() && value > 0) {
            StatsService.award(player, value, true);
        }
    }
}
