// Stand-in for Minecraft 1.20.1 (this project's host stub): the noise state of a world seed.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {
}
