// Stand-in for Minecraft 1.20.1 (this project's host stub): quarter turns about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate(direction) */
    public Direction m_55954_(Direction direction) {
        if (direction.m_122430_() != 0) return direction;
        for (int i = 0; i < ordinal(); i++) direction = direction.m_122427_();
        return direction;
    }
}
