// Stand-in for Minecraft 1.20.1 (this project's host stub): the vertical extent of a level (y -64 up to 320).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    /** getMinBuildHeight */
    default int m_141937_() { return -64; }
    /** getMaxBuildHeight */
    default int m_151558_() { return 320; }
    /** isOutsideBuildHeight */
    default boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
}
