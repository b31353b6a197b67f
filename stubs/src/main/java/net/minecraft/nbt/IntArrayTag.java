// Stand-in for Minecraft 1.20.1 (this project's host stub): an int array tag (UUIDs).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Only a Tag here; Minecraft's IntArrayTag is also a list of IntTag elements.
 */
public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }

    @Override public byte m_7060_() { return 11; }
    @Override public String m_7916_() { return toString(); }
    @Override public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

    @Override
    public String toString() {
        return Arrays.stream(data).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
