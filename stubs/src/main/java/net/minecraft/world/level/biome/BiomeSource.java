// Stand-in for Minecraft 1.20.1 (this project's host stub): where biomes are.
package net.minecraft.world.level.biome;

public class BiomeSource {
}
