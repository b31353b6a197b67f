// Stand-in for Minecraft 1.20.1 (this project's host stub): a labelled button that runs an action when pressed.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    /** DEFAULT_NARRATION */
    public static final CreateNarration f_252438_ = Supplier::get;
    private final OnPress onPress;

    /**
     * The narration argument is ignored in this stub, unlike Minecraft, where the button keeps it
     * to build its narration text.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override public void m_5691_() { onPress.m_93750_(this); }

    /** renderWidget: a grey box with the centred label */
    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, m_198029_() && f_93623_ ? 0xFFFFFFFF : 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, f_93623_ ? 0xFF6F6F6F : 0xFF3A3A3A);
        var font = Minecraft.m_91087_().f_91062_;
        g.m_280614_(font, m_6035_(), x + (f_93618_ - font.m_92852_(m_6035_())) / 2, y + (f_93619_ - 8) / 2,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }
}
