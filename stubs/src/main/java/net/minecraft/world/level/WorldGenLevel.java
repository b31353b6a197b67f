// Stand-in for Minecraft 1.20.1 (this project's host stub): the level that structure pieces write into.
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
