// Stand-in for Minecraft 1.20.1 (this project's host stub): a named map of tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put: returns the previous tag */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    /** get: null when absent */
    public Tag m_128423_(String key) { return tags.get(key); }

    /** remove */

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type): type 99 matches any number */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof NumericTag);
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }

    /** getBoolean */
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    /** getInt */
    public int m_128451_(String key) { return number(key).intValue(); }

    /** getLong */
    public long m_128454_(String key) { return number(key).longValue(); }

    /** getFloat */
    public float m_128457_(String key) { return number(key).floatValue(); }

    /** getDouble */

    /** getString: "" unless a string tag */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }

    /** getCompound: the stored compound, or a new empty one */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList: the stored list if its elements have this type (or it is empty), else a new empty one */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    /** getUUID: from an int array of 4 */
    public UUID m_128342_(String key) {
        if (!(tags.get(key) instanceof IntArrayTag t) || t.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected a UUID as an int array of 4 under '" + key + "', found " + tags.get(key));
        }
        int[] a = t.getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** putBoolean: a byte 1 or 0 */
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, new FloatTag(value)); }

    /** putDouble */

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    /** putUUID: an int array of 4 */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    @Override public byte m_7060_() { return 10; }
    @Override public String m_7916_() { return toString(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
