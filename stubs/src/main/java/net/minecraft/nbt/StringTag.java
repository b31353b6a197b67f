// Stand-in for Minecraft 1.20.1 (this project's host stub): a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String value;

    public StringTag(String value) { this.value = value; }

    @Override public byte m_7060_() { return 8; }
    @Override public String m_7916_() { return value; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * Always double-quotes; Minecraft picks single quotes when a double quote comes first.
     */
    static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    @Override public String toString() { return quote(value); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
