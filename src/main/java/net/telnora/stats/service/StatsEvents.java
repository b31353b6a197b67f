/*
 * Connects Forge events to the stats services. Login, respawn and dimension events reconcile state
 * and resend cooldowns, and tracking events share levels between players. Combat events scale
 * ranged and fire damage. Equipment and effect changes only queue a player in SUMMARY_SYNC; at the
 * end of each server tick one sync goes out per queued player and the set is emptied, so many
 * changes in one tick cost a single sync.
 */
package net.telnora.stats.service;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.network.StatsNetwork;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class StatsEvents {
    /**
     * An identity-based set, so each ServerPlayer object is queued at most once, whatever its
     * equals does.
     */
    private static final Set<ServerPlayer> SUMMARY_SYNC = Collections.newSetFromMap(new IdentityHashMap<>());

    private StatsEvents() {}

    public static void configChanged(ModConfigEvent event) {
        // Other config specs and unloading events are ignored. Reconciling all listed players is
        // queued through server.execute, and with no running server only the refresh happens.
        if (event.getConfig().getSpec() != ServerConfig.SPEC || event instanceof ModConfigEvent.Unloading) return;
        ServerConfig.refresh();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) server.execute(() -> server.m_6846_().m_11314_().forEach(StatsService::reconcile));
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        StatsService.reconcile(player);
        StatsNetwork.sendCooldown(player);
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Clearing the lectern session means canEdit needs a fresh grant after a respawn or a
        // dimension change.
        StatsAccess.clear(player);
        // Passes true unless the respawn follows isEndConquered.
        StatsService.onRespawn(player, !event.isEndConquered());
        StatsNetwork.sendCooldown(player);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        StatsAccess.clear(player);
        StatsService.reconcile(player);
        StatsNetwork.sendCooldown(player);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        StatsAccess.clear(player);
        StatsNetwork.forget(player);
        SUMMARY_SYNC.remove(player);
    }

    @SubscribeEvent
    public static void startTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer observer && event.getTarget() instanceof ServerPlayer subject) {
            StatsNetwork.sendLevel(observer, subject);
        }
    }

    @SubscribeEvent
    public static void stopTracking(PlayerEvent.StopTracking event) {
        if (event.getEntity() instanceof ServerPlayer observer && event.getTarget() instanceof ServerPlayer subject) {
            StatsNetwork.forgetLevel(observer, subject.m_20148_());
        }
    }

    private static void scheduleSummary(LivingEntity entity) {
        if (entity instanceof ServerPlayer player
                && player.f_8924_.m_6846_().m_11259_(player.m_20148_()) == player) SUMMARY_SYNC.add(player);
    }

    @SubscribeEvent
    public static void equipment(LivingEquipmentChangeEvent event) {
        scheduleSummary(event.getEntity());
    }

    @SubscribeEvent
    public static void effectAdded(MobEffectEvent.Added event) {
        scheduleSummary(event.getEntity());
    }

    @SubscribeEvent
    public static void effectRemoved(MobEffectEvent.Remove event) {
        scheduleSummary(event.getEntity());
    }

    @SubscribeEvent
    public static void effectExpired(MobEffectEvent.Expired event) {
        scheduleSummary(event.getEntity());
    }

    @SubscribeEvent
    public static void syncSummaries(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || SUMMARY_SYNC.isEmpty()) return;
        // The set is copied and cleared before sending, so anything queued while a sync runs is
        // sent on the next tick.
        List<ServerPlayer> players = List.copyOf(SUMMARY_SYNC);
        SUMMARY_SYNC.clear();
        for (ServerPlayer player : players) {
            // Players for which m_213877_ holds are dropped without a sync.
            if (!player.m_213877_()) StatsNetwork.sync(player, "");
        }
    }

    @SubscribeEvent
    public static void ranged(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        Entity projectile = event.getSource().m_7640_();
        if (!(projectile instanceof AbstractArrow)
                && !(projectile instanceof ThrownTrident)) return;
        // Only arrows and tridents whose entity type is in the "minecraft" namespace get the
        // bonus.
        if (!BuiltInRegistries.f_256780_.m_7981_(projectile.m_6095_()).m_135827_().equals("minecraft")) return;
        double bonus = ServerConfig.current().bonus(StatsService.state(player), EffectKind.RANGED_DAMAGE);
        // A bonus of 20 turns 10 damage into 12; Math.min caps the product at Float.MAX_VALUE
        // before the float cast.
        event.setAmount((float) Math.min(Float.MAX_VALUE, event.getAmount() * (1 + bonus / 100)));
    }

    @SubscribeEvent
    public static void fire(LivingHurtEvent event) {
        // Only server players hit by a source with the f_268745_ tag are scaled, using the stored
        // FIRE_DAMAGE_REDUCTION attachment.
        if (!(event.getEntity() instanceof ServerPlayer player) || !event.getSource().m_269533_(DamageTypeTags.f_268745_)) return;
        // A reduction of 0.25 turns 4 fire damage into 3.
        event.setAmount((float) (event.getAmount() * (1 - StatsAttachments.get(player, StatsAttachments.FIRE_DAMAGE_REDUCTION))));
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Emptying the set on stop keeps player objects from a stopped server out of the next
        // tick's sync.
        SUMMARY_SYNC.clear();
    }

    @SubscribeEvent
    public static void started(ServerStartedEvent event) {
        // The leaderboard import starts once per server start and skips itself if a full import
        // has already finished.
        LeaderboardService.importExisting(event.getServer());
    }
}
