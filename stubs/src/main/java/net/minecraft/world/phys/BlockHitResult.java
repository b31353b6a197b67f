// Stand-in for Minecraft 1.20.1 (this project's host stub): where a player's look hits a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
    /** getBlockPos */
    public BlockPos m_82425_() { return blockPos; }
    /** getDirection */
    public Direction m_82434_() { return direction; }
}
