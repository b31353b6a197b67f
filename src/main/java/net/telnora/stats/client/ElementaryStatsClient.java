/*
 * Wires up the client side. The constructor points StatsNetwork's client receiver fields at
 * handlers in ClientStats, ClientLevels and MiracleInventoryIndicator, and at a RankingScreen
 * opener. It registers the key mapping and HUD overlay on the given bus and adds listeners on
 * MinecraftForge.EVENT_BUS. Those listeners poll the key every tick and wipe every client cache on
 * logout. They also trim ClientLevels when a level unloads or a player leaves one, in both cases
 * only when m_5776_ is true.
 */
package net.telnora.stats.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.telnora.stats.network.StatsNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Client-only registration of network receivers, the key binding, the HUD overlay and the
 * client event listeners. */
public final class ElementaryStatsClient {
    /**
     * Defaults to the K key in the elementarystats category and is registered on the passed bus.
     */
    private static final KeyMapping OPEN = new KeyMapping("key.elementarystats.open",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.elementarystats");

    public ElementaryStatsClient(IEventBus bus) {
        StatsNetwork.clientReceiver = ClientStats::receive;
        StatsNetwork.clientAccessReceiver = ClientStats::access;
        // Each ranking payload replaces the current screen with a new RankingScreen built from its
        // view.
        StatsNetwork.clientRankingReceiver = payload -> Minecraft.m_91087_().m_91152_(new RankingScreen(payload.view()));
        StatsNetwork.clientLevelReceiver = ClientLevels::receive;
        StatsNetwork.clientCooldownReceiver = MiracleInventoryIndicator::receive;
        MinecraftForge.EVENT_BUS.addListener(MiracleInventoryIndicator::opening);
        MinecraftForge.EVENT_BUS.addListener(MiracleInventoryIndicator::render);
        // Key mappings and the overlay go on the passed bus, while tick, logout and level
        // listeners go on MinecraftForge.EVENT_BUS.
        bus.addListener((RegisterKeyMappingsEvent event) -> event.register(OPEN));
        bus.addListener((RegisterGuiOverlaysEvent event) -> event.registerAboveAll("rpg_experience",
                (gui, graphics, partialTick, width, height) -> StatsHud.render(graphics)));
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            // Acting only in the END phase handles the key once per tick rather than twice.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            // Looping until m_90859_ returns false consumes every queued press. Presses made while
            // any screen is open are dropped rather than kept for later.
            while (OPEN.m_90859_()) {
                if (Minecraft.m_91087_().f_91080_ == null) {
                    ClientStats.open();
                }
            }
        });
        // Logging out drops the snapshot, edit flag, announced levels, cooldown and ranking
        // profiles, so none of them carries over to the next server.
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> {
            ClientStats.clear();
            ClientLevels.clear();
            MiracleInventoryIndicator.clear();
            RankingScreen.clearProfiles();
        });
        MinecraftForge.EVENT_BUS.addListener((LevelEvent.Unload event) -> {
            // The whole level map is dropped on unload, not just the players of that level.
            if (event.getLevel().m_5776_()) {
                ClientLevels.clear();
            }
        });
        MinecraftForge.EVENT_BUS.addListener((EntityLeaveLevelEvent event) -> {
            // Only player entities are removed from the level map; other entities are ignored.
            if (event.getLevel().m_5776_() && event.getEntity() instanceof Player player) {
                ClientLevels.forget(player.m_20148_());
            }
        });
    }
}
