// Stand-in for Minecraft 1.20.1 (this project's host stub): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    /** getName */
    public String m_61708_() { return name; }
    /** getPossibleValues */
    public List<T> m_6908_() { return values; }

    /** getName(value) */
    public String m_6940_(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : value.toString();
    }

    /** getValue(name) */
    public T parse(String text) {
        for (T value : values) if (m_6940_(value).equals(text)) return value;
        return null;
    }
}
