// Stand-in for Minecraft 1.20.1 (this project's host stub): a map colour.
package net.minecraft.world.level.material;

public record MapColor(int color) {
    /** wood */
    public static final MapColor f_283825_ = new MapColor(0x8F7748);
    public static final MapColor STONE = new MapColor(0x707070);
}
