// Stand-in for Minecraft 1.20.1 (this project's host stub): a biome (the stand-in world has one, plains).
package net.minecraft.world.level.biome;

public class Biome {
}
