// Stand-in for Minecraft 1.20.1 (this project's host stub): an NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** getId: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array */
    byte m_7060_();

    /** getAsString */
    String m_7916_();

    /** copy */
    Tag m_6426_();

    /** Writes the payload only (no type byte, no name). */
    void write(DataOutput out) throws IOException;
}
