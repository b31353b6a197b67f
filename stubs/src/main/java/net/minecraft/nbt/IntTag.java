// Stand-in for Minecraft 1.20.1 (this project's host stub): an int tag.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    public IntTag(int value) { super((byte) 3, value); }
}
