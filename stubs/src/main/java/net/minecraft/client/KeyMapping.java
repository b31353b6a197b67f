// Stand-in for Minecraft 1.20.1 (this project's host stub): a named key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.key = keyCode;
    }

    /** The GLFW key code it is bound to. */
    public int key() { return key; }
    /** A press of its key while no screen is open. */
    public void click() { clicks++; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
