// Stand-in for Minecraft 1.20.1 (this project's host stub): a flat, dry generator: bedrock, stone, dirt, grass at y 63.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    /** The first air block above the ground. */
    public static final int SURFACE = 64;

    public BlockState stateAt(BlockPos pos) {
        int y = pos.m_123342_();
        return (y >= SURFACE || y < -64 ? Blocks.f_50016_
                : y == SURFACE - 1 ? Blocks.GRASS_BLOCK
                : y >= SURFACE - 4 ? Blocks.DIRT
                : y == -64 ? Blocks.BEDROCK : Blocks.STONE).m_49966_();
    }

    /** getBaseHeight */
    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        // Every column and heightmap type gives 64 here, whereas Minecraft's generators work it
        // out from the terrain at x and z.
        return SURFACE;
    }

    /** getBaseColumn */
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] column = new BlockState[level.m_151558_() - level.m_141937_()];
        for (int i = 0; i < column.length; i++) column[i] = stateAt(new BlockPos(x, level.m_141937_() + i, z));
        return new NoiseColumn(level.m_141937_(), column);
    }
}
