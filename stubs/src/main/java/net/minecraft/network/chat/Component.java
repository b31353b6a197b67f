// Stand-in for Minecraft 1.20.1 (this project's host stub): a chat text, literal or translated, with siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** The text as shown, translated through the loaded language. */
    @Override
    String getString();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy */
    MutableComponent m_6881_();

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable(key) */
    static MutableComponent m_237115_(String key) {
        return m_237110_(key);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
