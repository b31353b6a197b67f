// Stand-in for Minecraft 1.20.1 (this project's host stub): a structure kind that lays out pieces around a chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    /** The pieces this structure lays out for a start in that chunk, at the given ground height. */
    protected abstract List<StructurePiece> layout(ChunkPos chunk, int surface);

    /** generate */
    public StructureStart m_226596_(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomes,
            RandomState random, StructureTemplateManager templates, long seed, ChunkPos chunk, int references,
            LevelHeightAccessor heights, Predicate<Holder<Biome>> validBiome) {
        int x = chunk.x() * 16 + 8, z = chunk.z() * 16 + 8;
        int surface = generator.m_223221_(x, z, net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE_WG, heights, random);
        return new StructureStart(this, chunk, references, new PiecesContainer(layout(chunk, surface)));
    }
}
