// Stand-in for Minecraft 1.20.1 (this project's host stub): a server dimension on the flat generator, with its saved data.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ChunkGenerator generator = new ChunkGenerator();
    private final DimensionDataStorage dataStorage;
    private final List<StructureStart> structures = new ArrayList<>();
    /** The stand-in of the region files: changed blocks and structure starts. */
    private final File chunks;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File folder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(folder, "data"));
        this.chunks = new File(folder, "chunks.dat");
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public ChunkGenerator generator() { return generator; }
    public void setGameTime(long time) { gameTime = time; }

    @Override
    protected BlockState baseState(BlockPos pos) { return generator.stateAt(pos); }

    /** players */
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** sendParticles: the stand-in shows no particles */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Returns the requested count, where vanilla returns how many players the particles were
        // sent to.
        return count;
    }

    /** An item dropped into the world, as the player would see it land. */
    public void drop(BlockPos pos, ItemStack stack) {
        System.out.println("dropped " + stack + " at " + pos);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
    }

    public List<StructureStart> structures() { return structures; }

    public void save() {
        dataStorage.m_78151_();
        CompoundTag root = new CompoundTag();
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", pos.asLong());
            entry.m_128359_("Name", BuiltInRegistries.BLOCK.m_7981_(state.m_60734_()).toString());
            CompoundTag properties = new CompoundTag();
            state.values().keySet().forEach(p -> properties.m_128359_(p.m_61708_(), state.valueName(p)));
            entry.m_128365_("Properties", properties);
            blockList.add(entry);
        });
        root.m_128365_("Blocks", blockList);
        ListTag starts = new ListTag();
        for (StructureStart start : structures) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", server.m_206579_().m_175515_(Registries.f_256944_).m_7981_(start.m_226861_()).toString());
            entry.m_128405_("ChunkX", start.m_163625_().x());
            entry.m_128405_("ChunkZ", start.m_163625_().z());
            entry.m_128405_("references", start.m_73608_());
            ListTag pieces = new ListTag();
            start.m_73602_().forEach(piece -> pieces.add(piece.m_192643_(new StructurePieceSerializationContext())));
            entry.m_128365_("Children", pieces);
            starts.add(entry);
        }
        root.m_128365_("Structures", starts);
        try {
            chunks.getParentFile().mkdirs();
            NbtIo.m_128944_(root, chunks);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads back what save wrote; structure pieces through their registered piece types. */
    public void load() {
        if (!chunks.exists()) return;
        try {
            CompoundTag root = NbtIo.m_128939_(chunks);
            for (Tag t : root.m_128437_("Blocks", 10)) {
                CompoundTag entry = (CompoundTag) t;
                BlockState state = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(entry.m_128461_("Name"))).m_49966_();
                CompoundTag properties = entry.m_128469_("Properties");
                for (Property<?> property : state.values().keySet()) state = with(state, property, properties.m_128461_(property.m_61708_()));
                blocks.put(BlockPos.of(entry.m_128454_("Pos")), state);
            }
            for (Tag t : root.m_128437_("Structures", 10)) {
                CompoundTag entry = (CompoundTag) t;
                Structure structure = server.m_206579_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation(entry.m_128461_("id")));
                List<StructurePiece> pieces = new ArrayList<>();
                for (Tag p : entry.m_128437_("Children", 10)) {
                    CompoundTag piece = (CompoundTag) p;
                    pieces.add(BuiltInRegistries.STRUCTURE_PIECE.m_7745_(new ResourceLocation(piece.m_128461_("id")))
                            .load(new StructurePieceSerializationContext(), piece));
                }
                structures.add(new StructureStart(structure, new net.minecraft.world.level.ChunkPos(entry.m_128451_("ChunkX"),
                        entry.m_128451_("ChunkZ")), entry.m_128451_("references"), new PiecesContainer(pieces)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Unreadable " + chunks, e);
        }
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        T parsed = property.parse(value);
        return parsed == null ? state : state.m_61124_(property, parsed);
    }
}
