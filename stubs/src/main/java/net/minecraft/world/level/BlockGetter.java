// Stand-in for Minecraft 1.20.1 (this project's host stub): something that holds block states.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter extends LevelHeightAccessor {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
}
