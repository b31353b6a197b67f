// Stand-in for Minecraft 1.20.1 (this project's host stub): a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** direct */
    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}
