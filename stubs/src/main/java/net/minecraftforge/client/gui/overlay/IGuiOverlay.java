// Stand-in for Forge 47: a layer of the in-game HUD.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiOverlay {
    void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight);
}
