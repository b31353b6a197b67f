/*
 * Provides stateless drawing helpers for the stats GUI. Textures are resolved under the
 * elementarystats surfaces folder and drawn as stretched images, 64-pixel tiles or a nine-slice
 * frame with 4-pixel borders. These are combined into panels, insets, bars and outlines. Text,
 * items and scaled icons are drawn by translating and scaling the pose between a push and a pop,
 * so each call leaves the caller's transform as it was. Attribute icons check the built-in
 * defaults to choose between an item from the attribute's icon setting and a stock picture.
 */
package net.telnora.stats.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Map;

import net.telnora.stats.domain.AttributeDefinition;
import net.telnora.stats.domain.Defaults;
import net.telnora.stats.service.PortMath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class StatsTheme {
    /**
     * Palette colours are plain 0xRRGGBB values with no alpha byte, unlike the 0xFF-prefixed fill
     * colours used further down.
     */
    static final int TEXT = 0xEEE9DA;
    static final int MUTED = 0xA7AFA2;
    static final int GOLD = 0xF2D574;
    static final int GREEN = 0x92C77C;

    private StatsTheme() {}

    /**
     * Maps a short surface name to its texture path, e.g. "panel" becomes
     * textures/gui/surfaces/panel.png in the elementarystats namespace.
     */
    static ResourceLocation asset(String name) {
        return new ResourceLocation("elementarystats", "textures/gui/surfaces/" + name + ".png");
    }

    static void image(GuiGraphics graphics, String name, int x, int y, int width, int height) {
        // Blending is switched on only around this draw, so translucent texture pixels mix with
        // what is behind them; it is switched off again for later calls.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The source region and the texture size are both 64, so the whole 64x64 texture is scaled
        // onto the width-by-height target.
        graphics.m_280411_(asset(name), x, y, width, height, 0, 0, 64, 64, 64, 64);
        RenderSystem.disableBlend();
    }

    static void tile(GuiGraphics graphics, String name, int x, int y, int width, int height) {
        // Repeats the texture in 64-pixel steps and crops the last row and column; for width 150
        // the pieces start at 0, 64 and 128, and the last one is min(64, 22) = 22 wide.
        for (int dy = 0; dy < height; dy += 64) {
            for (int dx = 0; dx < width; dx += 64) {
                graphics.m_280163_(asset(name), x + dx, y + dy, 0, 0,
                        Math.min(64, width - dx), Math.min(64, height - dy), 64, 64);
            }
        }
    }

    static void panel(GuiGraphics graphics, int x, int y, int width, int height) {
        tile(graphics, "panel", x, y, width, height);
        frame(graphics, x, y, width, height);
    }

    // Nine-slice border: draws the edge and corner pieces, leaving the centre to the panel fill.
    static void frame(GuiGraphics graphics, int x, int y, int width, int height) {
        // The source cuts split the texture into 12-40-12 bands while the target uses 4-pixel
        // borders, so corners shrink from 12 to 4 and edges stretch; e.g. width 100 draws a
        // 92-pixel top edge from a 40-pixel strip.
        final int[] source = {0, 12, 52, 64};
        final int[] xs = {x, x + 4, x + width - 4, x + width};
        final int[] ys = {y, y + 4, y + height - 4, y + height};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Skipping the middle cell leaves the tiled fill that panel draws first visible
                // inside the frame.
                if (row == 1 && col == 1) continue;
                graphics.m_280411_(asset("frame"), xs[col], ys[row], xs[col + 1] - xs[col], ys[row + 1] - ys[row],
                        source[col], source[row], source[col + 1] - source[col], source[row + 1] - source[row], 64, 64);
            }
        }
    }

    static void inset(GuiGraphics graphics, int x, int y, int width, int height) {
        // A 1-pixel light border is drawn first, then a dark rectangle inset by one pixel on every
        // side covers everything but that border.
        graphics.m_280509_(x, y, x + width, y + height, 0xFF59604D);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF080D0A);
    }

    static void corners(GuiGraphics graphics, int x, int y, int width, int height) {
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                graphics.m_280168_().m_85836_();
                // Translating to each corner and scaling by -1 on the right or bottom mirrors the
                // same 13x13 corner image, so every copy points into the rectangle.
                graphics.m_280168_().m_252880_(col == 0 ? x : x + width, row == 0 ? y : y + height, 0);
                graphics.m_280168_().m_85841_(col == 0 ? 1 : -1, row == 0 ? 1 : -1, 1);
                image(graphics, "corner", 0, 0, 13, 13);
                graphics.m_280168_().m_85849_();
            }
        }
    }

    static void outline(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        // Four 1-pixel strips run along the edges, and the interior is left unfilled.
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    static void centered(GuiGraphics graphics, Font font, Component text, int centerX, int y, float scale, int color) {
        // Subtracts half the scaled text width; e.g. text 40 pixels wide at scale 0.5 starts 10
        // pixels left of centerX.
        int centeredX = centerX - Math.round(font.m_92852_(text) * scale / 2.0f);
        text(graphics, font, text, centeredX, y, scale, color);
    }

    static void arrow(GuiGraphics graphics, int x, int y, boolean right, int color) {
        for (int i = 0; i < 6; i++) {
            // Column i spans y+i to y+12-i, shrinking from 12 pixels to 2. With right set, the
            // tallest column is on the left, so the triangle points right; otherwise the columns
            // are reversed.
            graphics.m_280509_(x + (right ? i : 5 - i), y + i, x + (right ? i : 5 - i) + 1, y + 12 - i, color);
        }
    }

    /**
     * Loaded once when the class is initialised, and used only to tell whether an attribute still
     * has its default icon.
     */
    private static final Map<String, AttributeDefinition> DEFAULTS = Defaults.attributes();

    static void attributeIcon(
            GuiGraphics graphics, AttributeDefinition attribute, int x, int y, int size) {
        AttributeDefinition original = DEFAULTS.get(attribute.id());
        // An unknown id, or an icon changed from its default, is drawn as an item looked up from
        // the icon string. A null parse, an unregistered id, or a result of Items.f_41852_ falls
        // back to Items.f_42517_.
        if (original == null || !original.icon().equals(attribute.icon())) {
            ResourceLocation icon = ResourceLocation.m_135820_(attribute.icon());
            Item item = icon != null && BuiltInRegistries.f_257033_.m_7804_(icon)
                    ? BuiltInRegistries.f_257033_.m_7745_(icon)
                    : Items.f_42517_;
            item(graphics, new ItemStack(item == Items.f_41852_ ? Items.f_42517_ : item), x, y, size);
            return;
        }
        if (attribute.path().equals("vitality")) {
            image(graphics, "health", x, y, size, size);
            return;
        }
        if (attribute.path().equals("dexterity")) {
            item(graphics, new ItemStack(Items.f_42411_), x, y, size);
            return;
        }
        // Remaining default attributes use an 18x18 vanilla mob-effect texture chosen by path; any
        // unlisted path shows luck.
        String effect = switch (attribute.path()) {
            case "vitality" -> "health_boost";
            case "strength" -> "strength";
            case "resistance" -> "resistance";
            case "agility" -> "speed";
            case "dexterity" -> "haste";
            case "intelligence" -> "conduit_power";
            case "willpower" -> "absorption";
            default -> "luck";
        };
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280411_(new ResourceLocation("minecraft", "textures/mob_effect/" + effect + ".png"),
                x, y, size, size, 0, 0, 18, 18, 18, 18);
        RenderSystem.disableBlend();
    }

    static void item(GuiGraphics graphics, ItemStack stack, int x, int y, int size) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        // Items render at 16 pixels, so scaling by size/16 makes e.g. size 32 draw at double size.
        graphics.m_280168_().m_85841_(size / 16.0f, size / 16.0f, 1);
        graphics.m_280480_(stack, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    static void text(GuiGraphics graphics, Font font, Component text, int x, int y, float scale, int color) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1);
        graphics.m_280614_(font, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    static void paragraph(GuiGraphics graphics, Font font, Component text, int x, int y, int width, float scale, int color) {
        // Defaults to at most 12 wrapped lines.
        paragraph(graphics, font, text, x, y, width, scale, color, 12);
    }

    static void paragraph(
            GuiGraphics graphics, Font font, Component text, int x, int y, int width, float scale, int color, int maxLines) {
        // The wrap width is divided by scale because lines are measured unscaled, e.g. width 100
        // at scale 0.5 wraps at 200. Lines past maxLines are dropped.
        List<FormattedCharSequence> lines = font.m_92923_(text, (int) (width / scale)).stream().limit(maxLines).toList();
        for (FormattedCharSequence line : lines) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(x, y, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1);
            graphics.m_280649_(font, line, 0, 0, color, false);
            graphics.m_280168_().m_85849_();
            // The line step is 11 pixels scaled and rounded, e.g. scale 0.75 gives 8.
            y += Math.round(11 * scale);
        }
    }

    static void bar(GuiGraphics graphics, int x, int y, int width, int height, double fraction) {
        inset(graphics, x, y, width, height);
        // The fill covers the inner width minus a 2-pixel margin on each side, with fraction
        // clamped to 0..1; width 104 at 0.5 gives 50 pixels.
        int fill = (int) Math.round((width - 4) * PortMath.clamp(fraction, 0, 1));
        // A zero fill draws nothing; otherwise a lighter 2-pixel highlight runs along the top of
        // the fill.
        if (fill > 0) {
            graphics.m_280509_(x + 2, y + 2, x + 2 + fill, y + height - 2, 0xFF79B936);
            graphics.m_280509_(x + 2, y + 2, x + 2 + fill, y + 4, 0xFFB3DF62);
        }
    }
}
