// Stand-in for Minecraft 1.20.1 (this project's host stub): reads and writes binary NBT (root: type 10, empty name, payload), plain or gzip.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    /** read */
    public static CompoundTag m_128934_(DataInput in, NbtAccounter accounter) throws IOException {
        accounter.accountBytes(1);
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        readString(in, accounter);
        return (CompoundTag) read((byte) 10, in, accounter, 0);
    }

    /** write */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    /** readCompressed (gzip) */
    public static CompoundTag m_128939_(File file) throws IOException {
        try (var in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return m_128934_(in, new NbtAccounter(Long.MAX_VALUE));
        }
    }

    /** writeCompressed (gzip) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (var out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            m_128941_(tag, out);
        }
    }

    private static String readString(DataInput in, NbtAccounter accounter) throws IOException {
        String s = in.readUTF();
        long bytes = 2;
        for (char c : s.toCharArray()) bytes += c >= 1 && c < 0x80 ? 1 : c < 0x800 ? 2 : 3;
        accounter.accountBytes(bytes);
        return s;
    }

    private static Tag read(byte type, DataInput in, NbtAccounter accounter, int depth) throws IOException {
        if (depth > 512) throw new RuntimeException("Tried to read NBT tag nested deeper than 512");
        switch (type) {
            // The accounter is charged the encoded byte count of each value here, whereas
            // Minecraft charges an estimate of each tag's memory size, so one quota admits
            // different data.
            case 1: accounter.accountBytes(1); return new ByteTag(in.readByte());
            case 3: accounter.accountBytes(4); return new IntTag(in.readInt());
            case 4: accounter.accountBytes(8); return new LongTag(in.readLong());
            case 5: accounter.accountBytes(4); return new FloatTag(in.readFloat());
            case 6: accounter.accountBytes(8); return new DoubleTag(in.readDouble());
            case 8: return new StringTag(readString(in, accounter));
            case 9: {
                accounter.accountBytes(5);
                byte elementType = in.readByte();
                int size = in.readInt();
                if (size < 0) throw new IOException("Negative NBT list size " + size);
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(read(elementType, in, accounter, depth + 1));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = readType(in, accounter)) != 0; ) {
                    tag.m_128365_(readString(in, accounter), read(t, in, accounter, depth + 1));
                }
                return tag;
            }
            case 11: {
                accounter.accountBytes(4);
                int size = in.readInt();
                if (size < 0) throw new IOException("Negative NBT array size " + size);
                accounter.accountBytes(4L * size);
                int[] data = new int[size];
                for (int i = 0; i < size; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            // Short, byte array and long array tags, which Minecraft reads, end here with an
            // IOException.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }

    private static byte readType(DataInput in, NbtAccounter accounter) throws IOException {
        accounter.accountBytes(1);
        return in.readByte();
    }
}
