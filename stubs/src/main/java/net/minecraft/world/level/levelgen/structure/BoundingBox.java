// Stand-in for Minecraft 1.20.1 (this project's host stub): an inclusive box of block positions.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;

/**
 * Bounds are kept as given here, whereas Minecraft's BoundingBox swaps them into order when a max
 * lies below its min.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public int m_162395_() { return minX; }
    public int m_162396_() { return minY; }
    public int m_162398_() { return minZ; }
    public int m_162399_() { return maxX; }
    /** getYSpan */
    public int m_71057_() { return maxY - minY + 1; }
    public int m_162401_() { return maxZ; }

    /** getCenter */
    public BlockPos m_162394_() {
        return new BlockPos(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    /** intersects(minX, minZ, maxX, maxZ) */
    public boolean m_71019_(int x0, int z0, int x1, int z1) {
        return maxX >= x0 && minX <= x1 && maxZ >= z0 && minZ <= z1;
    }

    /** isInside */
    public boolean m_71051_(Vec3i pos) {
        return pos.m_123341_() >= minX && pos.m_123341_() <= maxX && pos.m_123342_() >= minY
                && pos.m_123342_() <= maxY && pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ;
    }

    public int[] toArray() { return new int[] {minX, minY, minZ, maxX, maxY, maxZ}; }
    public static BoundingBox of(int[] a) { return new BoundingBox(a[0], a[1], a[2], a[3], a[4], a[5]); }
}
