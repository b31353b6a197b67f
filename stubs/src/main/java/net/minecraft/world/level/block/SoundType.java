// Stand-in for Minecraft 1.20.1 (this project's host stub): a block's sounds.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    /** wood */
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType STONE = new SoundType("stone");
}
