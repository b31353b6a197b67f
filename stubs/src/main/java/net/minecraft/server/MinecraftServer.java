// Stand-in for Minecraft 1.20.1 (this project's host stub): the server: levels, players, commands, ticks and its task queue.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.BoxStructure;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path world;
    private final boolean dedicated;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache;
    private final RegistryAccess registryAccess;
    private final Commands commands = new Commands();
    private int tickCount;
    private boolean stopped;

    public MinecraftServer(Path world, boolean dedicated) {
        this.world = world;
        this.dedicated = dedicated;
        world.toFile().mkdirs();
        profileCache = new GameProfileCache(world.resolve("usercache.json"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, world.toFile()));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, world.resolve("DIM-1").toFile()));
        levels.put(Level.END, new ServerLevel(this, Level.END, world.resolve("DIM1").toFile()));
        Registry<Structure> structures = new Registry<>(Registries.f_256944_, null);
        structures.register(new ResourceLocation("village_plains"), BoxStructure.village(Blocks.OAK_PLANKS));
        structures.register(new ResourceLocation("village_desert"), BoxStructure.village(Blocks.f_50062_));
        structures.register(new ResourceLocation("village_savanna"), BoxStructure.village(Blocks.ACACIA_PLANKS));
        structures.register(new ResourceLocation("village_snowy"), BoxStructure.village(Blocks.SNOW_BLOCK));
        structures.register(new ResourceLocation("village_taiga"), BoxStructure.village(Blocks.f_50222_));
        structures.register(new ResourceLocation("pillager_outpost"), new BoxStructure(Blocks.DARK_OAK_LOG, new int[] {-3, -3, 7}));
        registryAccess = new RegistryAccess(structures, BuiltInRegistries.f_257033_, BuiltInRegistries.BLOCK);
        levels.values().forEach(ServerLevel::load);
        File levelDat = world.resolve("level.dat").toFile();
        if (levelDat.exists()) {
            try {
                m_129783_().setGameTime(NbtIo.m_128939_(levelDat).m_128454_("Time"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServerLifecycleHooks.setCurrentServer(this);
    }

    /** isSameThread */
    public boolean m_18695_() { return Thread.currentThread() == thread; }
    /** execute: queued, run by runAllTasks */
    public void execute(Runnable task) { tasks.add(task); }
    /** Runs the queued tasks; false when there were none. */
    public boolean runAllTasks() {
        boolean ran = false;
        // Every execute call queues, even from the server thread, and the task waits for this
        // drain; Minecraft runs a task at once when execute is called on the server thread outside
        // another task.
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }
    /** The level with that dimension id ("overworld", "minecraft:the_end"...), or null. */
    public ServerLevel level(String id) {
        ResourceLocation location = new ResourceLocation(id.isEmpty() ? "overworld" : id);
        return levels.values().stream().filter(l -> l.m_46472_().m_135782_().equals(location)).findFirst().orElse(null);
    }
    /** getTickCount */
    public int m_129921_() { return tickCount; }
    /** getWorldPath */
    public Path m_129843_(LevelResource resource) { return world.resolve(resource.id()).normalize(); }
    /** isStopped */
    public boolean m_129918_() { return stopped; }
    /** getProfileCache */
    public GameProfileCache m_129927_() { return profileCache; }
    /** registryAccess */
    public RegistryAccess m_206579_() { return registryAccess; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    /** createCommandSourceStack: the server console, permission level 4 */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, 4, "Server"); }

    /** tickServer */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        // Queued tasks run at the end of each tick here and nothing is autosaved; Minecraft drains
        // tasks between ticks and saves periodically from the tick itself.
        runAllTasks();
    }

    /** saveAllChunks and the players */
    public void saveAll() {
        playerList.m_11302_();
        levels.values().forEach(ServerLevel::save);
        CompoundTag data = new CompoundTag();
        // Time sits at the root of level.dat here; a Minecraft level.dat keeps it inside a Data
        // compound with the rest of the world data.
        data.m_128356_("Time", m_129783_().m_46467_());
        try {
            NbtIo.m_128944_(data, world.resolve("level.dat").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** stopServer: players are saved and leave, the levels are saved */
    public void stop() {
        runAllTasks();
        for (var player : java.util.List.copyOf(playerList.m_11314_())) playerList.remove(player);
        saveAll();
        stopped = true;
        // Only ServerStoppedEvent is posted; Forge also posts a ServerStoppingEvent before the
        // players leave.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
