/*
 * Draws a button with a dark border, a tiled fill, an outline and a bevel shadow, styled by flags
 * set through chained setters. It is lit when selected or when m_198029_ holds; lit or primary
 * buttons get a gold edge and gold text. When f_93623_ is false it gets a dark veil and grey text
 * instead. An icon switches the label from centred to left-aligned after the item.
 */
package net.telnora.stats.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** A bevelled button with selected, primary, icon and arrow variants. */
final class StatsButton extends Button {
    private boolean selected;
    private boolean primary;
    /**
     * Zero draws no arrow; a positive value draws one pointing right at the right edge, a negative
     * value one at the left edge.
     */
    private int arrow;
    private ItemStack icon;

    StatsButton(int x, int y, int w, int h, Component label, OnPress press) {
        super(x, y, w, h, label, press, f_252438_);
    }

    /**
     * The setters return this so they can be chained onto construction, as the ranking screen does
     * with arrow(-1).
     */
    StatsButton selected(boolean value) {
        this.selected = value;
        return this;
    }

    StatsButton primary() {
        this.primary = true;
        return this;
    }

    StatsButton arrow(int direction) {
        this.arrow = direction;
        return this;
    }

    StatsButton icon(ItemStack value) {
        this.icon = value;
        return this;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        boolean lit = selected || m_198029_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF080C09);
        StatsTheme.tile(g, selected || primary ? "selected" : "button", x + 2, y + 2, f_93618_ - 4, f_93619_ - 4);
        // The gold edge appears only when f_93623_ is true and the button is lit or primary.
        int edge = f_93623_ && (lit || primary) ? 0xFFE5C666 : 0xFF71776A;
        StatsTheme.outline(g, x + 1, y + 1, f_93618_ - 2, f_93619_ - 2, edge);
        // Dark strips along the bottom and right sides form the bevel shadow.
        g.m_280509_(x + 2, y + f_93619_ - 3, x + f_93618_ - 2, y + f_93619_ - 2, 0xFF282E25);
        g.m_280509_(x + f_93618_ - 3, y + 2, x + f_93618_ - 2, y + f_93619_ - 2, 0xFF282E25);
        if (lit && f_93623_) {
            StatsTheme.outline(g, x + 2, y + 2, f_93618_ - 4, f_93619_ - 4, 0xFFB4A569);
        }
        if (!f_93623_) {
            g.m_280509_(x + 2, y + 2, x + f_93618_ - 2, y + f_93619_ - 2, 0x70070D09);
        }
        int color = !f_93623_ ? 0x7D8475 : lit || primary ? StatsTheme.GOLD : StatsTheme.TEXT;
        Font font = Minecraft.m_91087_().f_91062_;
        if (icon != null) {
            // The icon box is a square of height - 10; for height 32 the box is 22 wide at x + 6,
            // the item is 16 at x + 9, and the label starts at x + 35.
            StatsTheme.inset(g, x + 6, y + 5, f_93619_ - 10, f_93619_ - 10);
            StatsTheme.item(g, icon, x + 9, y + 8, f_93619_ - 16);
            StatsTheme.text(g, font, m_6035_(), x + f_93619_ + 3, y + (f_93619_ - 12) / 2, 1.3F, color);
        } else {
            StatsTheme.centered(g, font, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 9) / 2, 1, color);
        }
        if (arrow != 0) {
            StatsTheme.arrow(g, arrow > 0 ? x + f_93618_ - 15 : x + 8, y + (f_93619_ - 12) / 2, arrow > 0,
                    color | 0xFF000000);
        }
    }
}
