// Stand-in for Forge 47: the in-game HUD that draws the overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
