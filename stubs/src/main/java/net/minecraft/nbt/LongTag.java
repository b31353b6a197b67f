// Stand-in for Minecraft 1.20.1 (this project's host stub): a long tag.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    public LongTag(long value) { super((byte) 4, value); }
}
