// Stand-in for Minecraft 1.20.1 (this project's host stub): a float tag.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    public FloatTag(float value) { super((byte) 5, value); }
}
