// Stand-in for Minecraft 1.20.1 (this project's host stub): a byte tag (booleans).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    public ByteTag(byte value) { super((byte) 1, value); }
}
