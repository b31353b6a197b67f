// Stand-in for Minecraft 1.20.1 (this project's host stub): where rendered geometry goes.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

public interface MultiBufferSource {
    /** The buffers of one GuiGraphics; the stand-in paints straight into its image. */
    class BufferSource implements MultiBufferSource {
        public final GuiGraphics graphics;

        public BufferSource(GuiGraphics graphics) { this.graphics = graphics; }
    }
}
