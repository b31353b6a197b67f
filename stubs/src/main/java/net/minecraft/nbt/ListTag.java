// Stand-in for Minecraft 1.20.1 (this project's host stub): a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    /** The element type id, 0 while empty. */
    public byte getElementType() { return type; }

    private void check(Tag tag) {
        if (type == 0) type = tag.m_7060_();
        else if (tag.m_7060_() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of type " + type);
        }
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    @Override
    public Tag set(int index, Tag tag) {
        // Replacing the only element takes the new tag's type here; Minecraft rejects any tag of
        // another type, even then.
        if (size() == 1) type = tag.m_7060_(); else check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) type = 0;
        return removed;
    }

    @Override public String toString() { return list.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]")); }
    @Override public byte m_7060_() { return 9; }
    @Override public String m_7916_() { return toString(); }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag tag : list) tag.write(out);
    }
}
