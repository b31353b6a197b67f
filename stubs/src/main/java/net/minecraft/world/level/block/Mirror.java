// Stand-in for Minecraft 1.20.1 (this project's host stub): mirroring across an axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** mirror(direction): LEFT_RIGHT swaps north and south, FRONT_BACK east and west */
    public Direction m_54848_(Direction direction) {
        return (this == LEFT_RIGHT && direction.m_122431_() != 0) || (this == FRONT_BACK && direction.m_122429_() != 0)
                ? direction.m_122424_() : direction;
    }

    /** getRotation(direction): the turn that takes the direction to its mirror image */
    public Rotation m_54846_(Direction direction) {
        return m_54848_(direction) == direction ? Rotation.NONE : Rotation.CLOCKWISE_180;
    }
}
