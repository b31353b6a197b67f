// Stand-in for Minecraft 1.20.1 (this project's host stub): upper or lower half of a two-block-high block.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
