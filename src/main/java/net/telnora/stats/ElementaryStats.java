/*
 * Wires the mod up when it loads. The constructor attaches the registers of StatsAttachments,
 * StatsBlocks, VillageStats and StatsItems to the mod bus, registers the server and client config
 * specs, and sets up the network. It then adds the event handlers: StatsEvents listens for config
 * changes on the mod bus, and StatsEvents and StatsCommands listen on the Forge bus. Client-only
 * setup comes last.
 */
package net.telnora.stats;

import net.telnora.stats.block.StatsBlocks;
import net.telnora.stats.client.ElementaryStatsClient;
import net.telnora.stats.command.StatsCommands;
import net.telnora.stats.config.ClientConfig;
import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.StatsAttachments;
import net.telnora.stats.item.StatsItems;
import net.telnora.stats.network.StatsNetwork;
import net.telnora.stats.service.StatsEvents;
import net.telnora.stats.worldgen.VillageStats;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge bootstrap: registries, configs, networking and event listeners.
 */
@Mod(ElementaryStats.ID)
public final class ElementaryStats {
    public static final String ID = "elementarystats";

    public ElementaryStats() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        StatsAttachments.register(modBus);
        StatsBlocks.register(modBus);
        VillageStats.register(modBus);
        StatsItems.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        StatsNetwork.register();

        modBus.addListener(StatsEvents::configChanged);
        MinecraftForge.EVENT_BUS.register(StatsEvents.class);
        MinecraftForge.EVENT_BUS.register(StatsCommands.class);

        // The nested supplier means ElementaryStatsClient is only created, and its class only
        // loaded, when running on the client dist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> new ElementaryStatsClient(modBus));
    }
}
