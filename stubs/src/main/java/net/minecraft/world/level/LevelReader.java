// Stand-in for Minecraft 1.20.1 (this project's host stub): a readable level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    /** hasChunkAt: the stand-in keeps every chunk of the build height loaded */
    default boolean m_46805_(BlockPos pos) { return !m_151570_(pos); }
}
