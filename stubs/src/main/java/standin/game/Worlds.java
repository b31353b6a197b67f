// Stand-in for the game's world generation (this project's host stub): generates a structure where the console asks and places its pieces.
package standin.game;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

final class Worlds {
    private Worlds() {}

    /** village TYPE X Z: "plains" means minecraft:village_plains; any other structure id is taken as it is. */
    static void village(Host host, String type, int x, int z) {
        ServerLevel level = host.server.m_129783_();
        ResourceLocation id = new ResourceLocation(type.contains(":") || type.contains("_") ? type : "village_" + type);
        Structure structure = host.server.m_206579_().m_175515_(Registries.f_256944_).m_7745_(id);
        if (structure == null) throw new IllegalArgumentException("Unknown structure " + id);
        ChunkPos chunk = new ChunkPos(new BlockPos(x, 0, z));
        // The predicate accepts every biome, so unlike the game's own generation, which tests the
        // structure's allowed biomes, a start here is never refused because of biome.
        StructureStart start = structure.m_226596_(host.server.m_206579_(), level.generator(), new BiomeSource(),
                new RandomState(host.seed), new StructureTemplateManager(), host.seed, chunk, 0, level, biome -> true);
        if (!start.m_73603_()) {
            System.out.println("No " + id + " here");
            return;
        }
        level.structures().add(start);
        int minX = start.m_73602_().stream().mapToInt(p -> p.m_73547_().minX()).min().orElseThrow() >> 4;
        int maxX = start.m_73602_().stream().mapToInt(p -> p.m_73547_().maxX()).max().orElseThrow() >> 4;
        int minZ = start.m_73602_().stream().mapToInt(p -> p.m_73547_().minZ()).min().orElseThrow() >> 4;
        int maxZ = start.m_73602_().stream().mapToInt(p -> p.m_73547_().maxZ()).max().orElseThrow() >> 4;
        // Each chunk places the parts of the pieces that fall inside it, as chunk generation does.
        for (int cx = minX; cx <= maxX; cx++) {
            for (int cz = minZ; cz <= maxZ; cz++) {
                BoundingBox clip = new BoundingBox(cx * 16, level.m_141937_(), cz * 16, cx * 16 + 15, level.m_151558_() - 1, cz * 16 + 15);
                for (StructurePiece piece : start.m_73602_()) {
                    BoundingBox box = piece.m_73547_();
                    if (box.m_71019_(clip.minX(), clip.minZ(), clip.maxX(), clip.maxZ())) {
                        piece.m_213694_(level, new StructureManager(), level.generator(), level.random, clip, new ChunkPos(cx, cz),
                                chunk.x() == cx && chunk.z() == cz ? new BlockPos(x, 0, z) : BlockPos.ZERO);
                    }
                }
            }
        }
        System.out.println("Generated " + id + " with " + start.m_73602_().size() + " pieces:");
        start.m_73602_().forEach(piece -> System.out.println("  " + piece));
    }

    static List<StructurePiece> piecesAt(Host host, BlockPos pos) {
        return host.server.m_129783_().structures().stream().flatMap(s -> s.m_73602_().stream())
                .filter(piece -> piece.m_73547_().m_71051_(pos)).toList();
    }
}
