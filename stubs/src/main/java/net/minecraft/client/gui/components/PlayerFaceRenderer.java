// Stand-in for Minecraft 1.20.1 (this project's host stub): draws a player's face from a skin.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
    /** draw: the face and hat layer of the skin, or a placeholder face when the skin image is missing */
    public static void m_280354_(GuiGraphics g, ResourceLocation skin, int x, int y, int size) {
        if (GuiGraphics.texture(skin) != null) {
            g.m_280411_(skin, x, y, size, size, 8, 8, 8, 8, 64, 64);
            g.m_280411_(skin, x, y, size, size, 40, 8, 8, 8, 64, 64);
            return;
        }
        float unit = size / 8F;
        g.fill(x, y, x + size, y + size, 0xFFB8835F);
        g.fill(x, y, x + size, y + 2 * unit, 0xFF3B2A1A);
        g.fill(x + unit, y + 4 * unit, x + 3 * unit, y + 5 * unit, 0xFFFFFFFF);
        g.fill(x + 5 * unit, y + 4 * unit, x + 7 * unit, y + 5 * unit, 0xFFFFFFFF);
        g.fill(x + 2 * unit, y + 4 * unit, x + 3 * unit, y + 5 * unit, 0xFF3C3FA0);
        g.fill(x + 5 * unit, y + 4 * unit, x + 6 * unit, y + 5 * unit, 0xFF3C3FA0);
        g.fill(x + 3 * unit, y + 6 * unit, x + 5 * unit, y + 7 * unit, 0xFF6B4430);
    }
}
