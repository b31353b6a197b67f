/*
 * Adds one VillageStatsPiece to generated starts of five vanilla village structures and registers
 * that piece type. append returns the start unchanged, or a new StructureStart whose piece list is
 * the old one plus the stats piece. Candidate sites are tried on four sides of each existing
 * piece, nearest pieces first. Each site is checked for distance, overlap, flatness and dryness,
 * and the first one that passes wins.
 */
package net.telnora.stats.worldgen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.function.Supplier;

import net.telnora.stats.config.ServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public final class VillageStats {
    /**
     * Matched against the path of the structure id, and only when its namespace is "minecraft".
     */
    private static final Set<String> VILLAGES = Set.of(
            "village_plains", "village_desert", "village_savanna",
            "village_snowy", "village_taiga"
    );
    private static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(Registries.f_256786_, "elementarystats");
    /**
     * Type supplier used by both VillageStatsPiece constructors. It resolves only after
     * register(bus) has attached PIECES to the event bus.
     */
    static final Supplier<StructurePieceType> AREA =
            PIECES.register("village_stats", () -> VillageStatsPiece::new);

    private VillageStats() {
    }

    public static void register(IEventBus bus) {
        PIECES.register(bus);
    }

    public static StructureStart append(StructureStart start, RegistryAccess registries,
                                        ChunkGenerator generator, RandomState random,
                                        LevelHeightAccessor height) {
        ServerConfig.VillageGeneration options = ServerConfig.villageGeneration();
        // Returns early when generation is disabled, when m_73603_ is false, or when a stats piece
        // is already present, so repeated calls add at most one piece.
        if (!options.enabled() || !start.m_73603_()
                || start.m_73602_().stream().anyMatch(VillageStatsPiece.class::isInstance)) {
            return start;
        }
        ResourceLocation id = registries.m_175515_(Registries.f_256944_)
                .m_7981_(start.m_226861_());
        if (id == null || !id.m_135827_().equals("minecraft") || !VILLAGES.contains(id.m_135815_())) {
            return start;
        }
        // The first piece's box center is the village center. Pieces are sorted by m_123331_ from
        // their box center to it, so the nearest sides are tried first.
        BlockPos center = start.m_73602_().get(0).m_73547_().m_162394_();
        ArrayList<StructurePiece> nearby = new ArrayList<>(start.m_73602_());
        nearby.sort(Comparator.comparingDouble(
                piece -> piece.m_73547_().m_162394_().m_123331_(center)));
        int attempts = 0;
        for (StructurePiece neighbor : nearby) {
            BoundingBox box = neighbor.m_73547_();
            int x = box.m_162394_().m_123341_();
            int z = box.m_162394_().m_123343_();
            // Four 7x7 footprints (px..px+6, pz..pz+6) around the neighbor. The -3 shift centers a
            // footprint on the box center along one axis, +1 places it just past one edge, and -7
            // makes it end one block before the other edge. Each footprint is matched by index
            // with a rotation below.
            int[][] positions = {
                    {x - 3, box.m_162401_() + 1},
                    {x - 3, box.m_162398_() - 7},
                    {box.m_162399_() + 1, z - 3},
                    {box.m_162395_() - 7, z - 3}
            };
            Rotation[] rotations = {
                    Rotation.NONE,
                    Rotation.CLOCKWISE_180,
                    Rotation.COUNTERCLOCKWISE_90,
                    Rotation.CLOCKWISE_90
            };
            for (int side = 0; side < 4; side++) {
                // At most 256 side checks are made across all neighbors. The 257th attempt returns
                // the start unchanged.
                if (++attempts > 256) return start;
                int px = positions[side][0];
                int pz = positions[side][1];
                // The footprint center (px + 3, pz + 3) must lie within 72 blocks of the village
                // center on each axis, and the footprint must not meet any existing piece's box.
                if (Math.abs(px + 3 - center.m_123341_()) > 72
                        || Math.abs(pz + 3 - center.m_123343_()) > 72
                        || start.m_73602_().stream().anyMatch(
                        piece -> piece.m_73547_().m_71019_(px, pz, px + 6, pz + 6))) {
                    continue;
                }
                int low = Integer.MAX_VALUE;
                int high = Integer.MIN_VALUE;
                boolean dry = true;
                // Samples a 3x3 grid at offsets 0, 3 and 6, which covers the corners, edge
                // midpoints and middle of the 7x7 footprint. A single failing sample rejects the
                // whole site.
                for (int dx : new int[]{0, 3, 6}) {
                    for (int dz : new int[]{0, 3, 6}) {
                        int surface = generator.m_223221_(px + dx, pz + dz,
                                Heightmap.Types.OCEAN_FLOOR_WG, height, random);
                        low = Math.min(low, surface);
                        high = Math.max(high, surface);
                        NoiseColumn column = generator.m_214184_(px + dx, pz + dz,
                                height, random);
                        if (!column.m_183556_(surface).m_60819_().m_76178_()
                                || column.m_183556_(surface - 1).m_60795_()) {
                            dry = false;
                        }
                    }
                }
                // The surface may vary by at most 3. For example, heights 64..67 pass and 64..68
                // fail. high - 1 must also be at or above m_141937_, and high + 3 must be below
                // m_151558_.
                if (!dry || high - low > 3
                        || high - 1 < height.m_141937_()
                        || high + 3 >= height.m_151558_()) {
                    continue;
                }
                ArrayList<StructurePiece> pieces = new ArrayList<>(start.m_73602_());
                // The box runs from high - 5 (clamped to m_141937_) up to high + 2. With high at
                // 67 that is y 62..69, eight layers. The desert flag comes from the village path.
                pieces.add(new VillageStatsPiece(new BoundingBox(px,
                        Math.max(height.m_141937_(), high - 5), pz,
                        px + 6, high + 2, pz + 6), rotations[side],
                        options.board(), options.lectern(), id.m_135815_().equals("village_desert")));
                // The new start keeps the original's m_226861_, m_163625_ and m_73608_. The piece
                // list was copied, so the original start is left unchanged.
                return new StructureStart(start.m_226861_(), start.m_163625_(),
                        start.m_73608_(), new PiecesContainer(pieces));
            }
        }
        return start;
    }
}
