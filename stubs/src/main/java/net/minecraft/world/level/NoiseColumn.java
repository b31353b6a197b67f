// Stand-in for Minecraft 1.20.1 (this project's host stub): the generated blocks of one column.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

public record NoiseColumn(int minY, BlockState[] column) {
    /** getBlock */
    public BlockState m_183556_(int y) {
        int i = y - minY;
        return column[Math.max(0, Math.min(column.length - 1, i))];
    }
}
