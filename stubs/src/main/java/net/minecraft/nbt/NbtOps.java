// Stand-in for Minecraft 1.20.1 (this project's host stub): lets codecs read and write tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles only ints, longs, doubles, strings and string-keyed maps; Minecraft's NbtOps also builds
 * and reads lists and byte, short and float tags.
 */
public final class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    private NbtOps() {}

    @Override public Tag createInt(int value) { return new IntTag(value); }
    @Override public Tag createLong(long value) { return new LongTag(value); }
    @Override public Tag createDouble(double value) { return new DoubleTag(value); }
    @Override public Tag createString(String value) { return new StringTag(value); }

    @Override
    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(tag::m_128365_);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error("Not a compound: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : c.m_128431_()) map.put(key, c.m_128423_(key));
        return DataResult.success(map);
    }
}
