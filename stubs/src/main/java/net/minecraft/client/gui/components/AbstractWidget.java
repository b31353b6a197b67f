// Stand-in for Minecraft 1.20.1 (this project's host stub): a box on a screen that draws itself and takes clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    private final Component message;
    private Tooltip tooltip;
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    /** isHovered: set by each render */
    protected boolean f_93622_;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_() { return x; }
    /** getY */
    public int m_252907_() { return y; }
    /** getMessage */
    public Component m_6035_() { return message; }
    /** setTooltip */
    public void m_257544_(Tooltip value) { tooltip = value; }
    /** isHoveredOrFocused: the stand-in has no keyboard focus */
    public boolean m_198029_() { return f_93622_; }

    /** isMouseOver */
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /** render: hover, the widget's own drawing, and its tooltip handed to the screen for after the frame */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(graphics, mouseX, mouseY, partialTick);
        var screen = Minecraft.m_91087_().f_91080_;
        if (f_93622_ && tooltip != null && screen != null) screen.deferTooltip(tooltip.lines());
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {}

    /** mouseClicked: a left click on an active, visible widget */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return button == 0; }
}
