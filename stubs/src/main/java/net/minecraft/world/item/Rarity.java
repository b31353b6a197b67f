// Stand-in for Minecraft 1.20.1 (this project's host stub): item rarities and their name colours.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
