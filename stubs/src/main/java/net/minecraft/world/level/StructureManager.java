// Stand-in for Minecraft 1.20.1 (this project's host stub): structure lookups while pieces are placed.
package net.minecraft.world.level;

public class StructureManager {
}
