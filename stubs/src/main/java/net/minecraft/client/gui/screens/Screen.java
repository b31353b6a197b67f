// Stand-in for Minecraft 1.20.1 (this project's host stub): a GUI screen holding widgets that gets the mouse and keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private List<FormattedCharSequence> tooltip;
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(minecraft, width, height): lays the screen out anew at that size */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}
    /** removed */
    public void m_7861_() {}
    /** isPauseScreen */
    public boolean m_7043_() { return true; }
    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }
    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** renderBackground: darkens the world behind the screen */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010); }

    /** render: every widget */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWithTooltip: the screen, then the tooltip of the widget under the mouse */
    public void m_280264_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        tooltip = null;
        m_88315_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null) graphics.tooltip(f_96547_, tooltip, mouseX, mouseY);
        tooltip = null;
    }

    /** A widget's tooltip, drawn after the frame. */
    public void deferTooltip(List<FormattedCharSequence> lines) { tooltip = lines; }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_() { widgets.clear(); }

    /** mouseClicked: to the first widget that takes it */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** mouseReleased: to the widget under the mouse */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_5953_(mouseX, mouseY)) return widget.m_6348_(mouseX, mouseY, button);
        }
        return false;
    }

    /** mouseDragged: no stand-in widget reacts to dragging */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseMoved */
    public void m_94757_(double mouseX, double mouseY) {}

    /** keyPressed: Escape closes the screen when it allows that */
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }
}
