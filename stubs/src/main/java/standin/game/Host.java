// Stand-in for the Forge mod loader and the game (this project's host stub): constructs the mods, fires the
// loading events, starts the server (and the local client) and runs the console read from standard input.
package standin.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    /** The vanilla classes whose loading registers the built-in content. */
    private static final String[] VANILLA = {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.levelgen.structure.structures.BoxPiece"};
    final MinecraftServer server;
    final LocalClient client;
    final long seed;
    private UUID localId;
    /** Everyone who joined since the start, by id. */
    final Map<UUID, String> seen = new java.util.LinkedHashMap<>();

    private Host(MinecraftServer server, LocalClient client, long seed) {
        this.server = server;
        this.client = client;
        this.seed = seed;
    }

    public static void run(Path world, boolean dedicated, long seed, List<Map<String, String>> mods) throws Exception {
        FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        RandomSource.seedAll(seed);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String name : VANILLA) Class.forName(name, true, loader);
        List<IEventBus> buses = new ArrayList<>();
        IEventBus forgeBus = new EventBus();
        ForgeMod.register(forgeBus);
        buses.add(forgeBus);
        List<String> namespaces = new ArrayList<>(List.of("minecraft", "forge"));
        for (Map<String, String> mod : mods) {
            ModContainer container = new ModContainer(mod.get("modId"), new EventBus());
            ModList.get().add(container);
            ModLoadingContext.get().setActiveContainer(container);
            Class.forName(mod.get("className"), true, loader).getConstructor().newInstance();
            buses.add(container.getEventBus());
            namespaces.add(mod.get("modId"));
        }
        Language.load(loader, namespaces.toArray(String[]::new));
        for (Registry<?> registry : BuiltInRegistries.ALL) buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        // Only the registry and capability events, plus the client's key mapping and overlay
        // events, reach the mod buses here. The common and client setup events that Forge posts to
        // each mod bus after registration are not fired.
        buses.forEach(bus -> bus.post(new RegisterCapabilitiesEvent()));
        LocalClient client = null;
        if (!dedicated) {
            client = new LocalClient();
            client.registerWith(buses);
            ConfigTracker.INSTANCE.load(ModConfig.Type.CLIENT, world.getParent().resolve("config"));
        }
        MinecraftServer server = new MinecraftServer(world, dedicated);
        ConfigTracker.INSTANCE.load(ModConfig.Type.SERVER, world.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        // ServerStartedEvent is posted right after the command registration event, with no
        // ServerAboutToStartEvent or ServerStartingEvent before it, unlike Forge, which fires both
        // while the server starts.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        Host host = new Host(server, client, seed);
        NetworkRegistry.localPlayer = () -> host.localId == null ? null : server.m_6846_().m_11259_(host.localId);
        host.drain();
        System.out.println("Started " + (dedicated ? "dedicated server" : "client and integrated server") + " in " + world
                + " with " + String.join(", ", namespaces.subList(2, namespaces.size())));
        host.console();
    }

    /** Runs the server's and the client's queued tasks until both are empty. */
    void drain() {
        boolean ran;
        do {
            ran = server.runAllTasks();
            if (client != null) ran |= client.runTasks();
        } while (ran);
    }

    private void console() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Console verbs = new Console(this);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.startsWith("#")) continue;
            try {
                if (!verbs.run(line)) return;
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
            }
            drain();
        }
        verbs.run("stop");
    }

    ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    boolean isLocal(ServerPlayer player) { return client != null && player.m_20148_().equals(localId); }

    ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (client != null && localId == null) localId = id;
        seen.put(id, name);
        ServerPlayer player = server.m_6846_().join(new GameProfile(id, name));
        if (isLocal(player)) {
            client.join(player);
            player.m_284548_().m_6907_().stream().filter(p -> p != player).forEach(client::otherEntered);
        } else if (local() != null && local().m_9236_() == player.m_9236_()) {
            client.otherEntered(player);
        }
        return player;
    }

    ServerPlayer local() { return localId == null ? null : server.m_6846_().m_11259_(localId); }

    /** The local client's level of a player, through the mod's client API when a mod offers one. */
    String clientLevel(UUID id) {
        try {
            Method api = Class.forName("net.telnora.stats.api.client.StatsClientApi", true, Thread.currentThread().getContextClassLoader())
                    .getMethod("getRpgLevel", UUID.class);
            return String.valueOf(api.invoke(null, id));
        } catch (ReflectiveOperationException e) {
            return "unknown";
        }
    }
}
