// Stand-in for Minecraft 1.20.1 (this project's host stub): an immutable block position.
package net.minecraft.core;

import net.minecraft.world.level.block.Rotation;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Always builds a new position, even for a zero offset, whereas Minecraft hands back this same
     * instance then.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    /** relative(direction, distance) */
    public BlockPos m_5484_(Direction d, int n) { return offset(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    /** relative(direction) */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    /** above(n) */
    public BlockPos m_6630_(int n) { return offset(0, n, 0); }
    /** below(n) */
    public BlockPos m_6625_(int n) { return offset(0, -n, 0); }
    /** below() */
    public BlockPos m_7495_() { return m_6625_(1); }
    /** immutable */
    public BlockPos m_7949_() { return this; }

    /** rotate about the origin */
    public BlockPos m_7954_(Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
            default -> this;
        };
    }

    public long asLong() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); }
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
