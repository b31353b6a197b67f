// Stand-in for Minecraft 1.20.1 (this project's host stub): a double tag.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super((byte) 6, value); }
}
