/*
 * Keeps each player's stats in the StatsAttachments.PLAYER attachment and runs every change
 * through the same path. A public operation reads the current state via state(), builds the next
 * state with StatsEngine or a direct StatsState copy, and hands both states to commit(). commit()
 * stores the new state, updates the leaderboard, reapplies attribute modifiers when asked, and
 * syncs the client. When the level differs, it also broadcasts the level and posts
 * RpgLevelChangedEvent. Rules are read from ServerConfig.current() at call time. state() and
 * commit() both call checkThread, so every path that reads or writes the attachment through them
 * is guarded.
 */
package net.telnora.stats.service;

import java.util.Map;
import java.util.stream.Collectors;

import net.telnora.stats.api.event.AttributePointsAllocatedEvent;
import net.telnora.stats.api.event.RpgLevelChangedEvent;
import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.domain.ProgressionRules;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsEngine;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.network.StatsNetwork;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

public final class StatsService {
    private StatsService() {
    }

    /**
     * Throws IllegalStateException when m_18695_ on the player's f_8924_ returns false, before any
     * attachment is read or written.
     */
    private static void checkThread(ServerPlayer player) {
        if (!player.f_8924_.m_18695_()) {
            throw new IllegalStateException("Stats API must run on the server thread");
        }
    }

    /**
     * A stored level of 0 marks an uninitialized player. The state is rebuilt from the current
     * progression rules and written back at once, so callers never get a level-0 state and later
     * calls reuse the stored one.
     */
    public static StatsState state(ServerPlayer player) {
        checkThread(player);
        StatsState state = StatsAttachments.get(player, StatsAttachments.PLAYER);
        if (state.level() == 0) {
            state = StatsEngine.initialize(ServerConfig.current().progression());
            StatsAttachments.set(player, StatsAttachments.PLAYER, state);
        }
        return state;
    }

    public static void reconcile(ServerPlayer player) {
        RulesSnapshot rules = ServerConfig.current();
        StatsState previous = state(player);
        // commit runs even when reconcile changes nothing, with modifiers set to true, so the
        // client sync and attribute modifiers are refreshed on every call.
        StatsState next = StatsEngine.reconcile(previous, rules.progression(), rules.attributes()).revised();
        commit(player, previous, next, true);
    }

    public static void award(ServerPlayer player, double amount, boolean natural) {
        checkThread(player);
        RulesSnapshot rules = ServerConfig.current();
        // Natural gains are dropped when m_7500_ is true and creativeXp is off. Non-natural awards
        // skip this check.
        if (natural && player.m_7500_() && !rules.creativeXp()) return;
        StatsState previous = state(player);
        StatsState next = StatsEngine.award(previous, amount, rules.progression(), natural);
        // Commits only on a real change, so an award that leaves the state equal sends no sync, no
        // leaderboard update and no level event.
        if (!next.equals(previous)) commit(player, previous, next, false);
    }

    /**
     * The "applied" result string is passed to StatsNetwork.sync. The allocation event is posted
     * only after commit has stored the new state, with the addition keys converted to
     * ResourceLocation.
     */
    public static void allocate(ServerPlayer player, long revision,
                                Map<String, Integer> additions) {
        StatsState previous = state(player);
        StatsState next = StatsEngine.allocate(previous, revision, additions,
                ServerConfig.current().attributes());
        commit(player, previous, next, true, "applied");
        MinecraftForge.EVENT_BUS.post(new AttributePointsAllocatedEvent(player,
                additions.entrySet().stream().collect(Collectors.toUnmodifiableMap(
                        entry -> new ResourceLocation(entry.getKey()), Map.Entry::getValue))));
    }

    public static void allocateFromScreen(ServerPlayer player, long revision,
                                          Map<String, Integer> additions) {
        // Screen requests are rejected with IllegalArgumentException("access") unless
        // StatsAccess.canEdit allows them. Otherwise the call goes to allocate unchanged.
        if (!StatsAccess.canEdit(player)) throw new IllegalArgumentException("access");
        StatsService.allocate(player, revision, additions);
    }

    public static void resetInvestments(ServerPlayer player) {
        StatsState previous = state(player);
        // modifiers is true because refunding investments changes the bonuses that
        // VanillaModifiers applies.
        commit(player, previous, StatsEngine.refund(previous), true);
    }

    public static void setLevel(ServerPlayer player, int level) {
        StatsState previous = state(player);
        // modifiers is false here, so attribute bonuses are not reapplied, but a changed level
        // still broadcasts and posts the level event.
        commit(player, previous,
                StatsEngine.setLevel(previous, level, ServerConfig.current().progression()), false);
    }

    public static void addPoints(ServerPlayer player, long points) {
        if (points < 0) throw new IllegalArgumentException("points");
        StatsState previous = state(player);
        // The limit is tested as points > MAX_POINTS - earned rather than earned + points >
        // MAX_POINTS, so the sum can never overflow a long. For example, with 10 points of
        // headroom, adding 11 throws "limit". Both checks throw before any state changes, and
        // adding 0 still commits.
        if (points > ProgressionRules.MAX_POINTS - previous.earnedPoints()) throw new IllegalArgumentException("limit");
        commit(player, previous, new StatsState(
                previous.dataVersion(), previous.level(), previous.experience(),
                previous.xpRemainder(), previous.earnedPoints() + points,
                previous.investments(), previous.revision()).revised(), false);
    }

    public static void onRespawn(ServerPlayer player, boolean death) {
        // On a death respawn with a positive loss, experience and xpRemainder are scaled by keep =
        // 1 - loss and stored directly, not through commit. reconcile then commits. For example, a
        // loss of 0.25 turns experience 1001 into floor(750.75) = 750, while xpRemainder keeps its
        // fraction.
        if (death && ServerConfig.current().deathXpLoss() > 0.0) {
            StatsState state = state(player);
            double keep = 1.0 - ServerConfig.current().deathXpLoss();
            StatsAttachments.set(player, StatsAttachments.PLAYER, new StatsState(
                    state.dataVersion(), state.level(), (long) Math.floor(state.experience() * keep),
                    state.xpRemainder() * keep, state.earnedPoints(), state.investments(), state.revision()).revised());
        }
        reconcile(player);
    }

    private static void commit(ServerPlayer player, StatsState previous, StatsState next,
                               boolean modifiers) {
        // Commits with an empty result string.
        commit(player, previous, next, modifiers, "");
    }

    private static void commit(ServerPlayer player, StatsState previous, StatsState next,
                               boolean modifiers, String result) {
        checkThread(player);
        // The state is stored first, so LeaderboardService.update and StatsNetwork.sync, which
        // take only the player, run after the new state is in place.
        StatsAttachments.set(player, StatsAttachments.PLAYER, next);
        LeaderboardService.update(player);
        if (modifiers) VanillaModifiers.apply(player, next, ServerConfig.current());
        StatsNetwork.sync(player, result);
        // Only a change in level triggers the broadcast and RpgLevelChangedEvent, so
        // experience-only changes stay local to the owning player's sync.
        if (previous.level() != next.level()) {
            StatsNetwork.broadcastLevel(player);
            MinecraftForge.EVENT_BUS.post(new RpgLevelChangedEvent(player, previous.level(), next.level()));
        }
    }
}
