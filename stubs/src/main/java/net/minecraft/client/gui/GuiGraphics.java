// Stand-in for Minecraft 1.20.1 (this project's host stub): paints the GUI into an image and records each text drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    static {
        System.setProperty("java.awt.headless", "true");
    }
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final int width, height;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource(this);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private float[] tint = {1, 1, 1, 1};

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        // The world behind the GUI, as a flat colour.
        g.setColor(new Color(0xFF2E3A46));
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() { return image; }
    /** One line per text drawn: screen position, scale and the text. */
    public List<String> texts() { return texts; }

    /** guiWidth */
    public int m_280182_() { return width; }
    /** guiHeight */
    public int m_280206_() { return height; }
    /** pose */
    public PoseStack m_280168_() { return pose; }
    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }
    /** flush: everything is painted at once already */
    public void m_280262_() {}
    /** setColor: tints what is drawn next */
    public void m_280246_(float red, float green, float blue, float alpha) { tint = new float[] {red, green, blue, alpha}; }

    private Graphics2D posed() {
        Matrix4f m = pose.matrix();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return g;
    }

    private Color color(int argb) {
        return new Color(channel(argb >> 16, 0), channel(argb >> 8, 1), channel(argb, 2), channel(argb >>> 24, 3));
    }

    private int channel(int value, int index) { return Math.min(255, Math.round((value & 255) * tint[index])); }

    /** A filled box in the current pose (any units, e.g. a model's). */
    public void fill(float x0, float y0, float x1, float y1, int color) {
        posed().setColor(color(color));
        g.fill(new Rectangle2D.Float(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0)));
    }

    /** fill */
    public void m_280509_(int x0, int y0, int x1, int y1, int color) { fill(x0, y0, x1, y1, color); }

    /** fillGradient: top colour to bottom colour */
    public void m_280024_(int x0, int y0, int x1, int y1, int top, int bottom) {
        posed().setPaint(new GradientPaint(0, y0, color(top), 0, y1, color(bottom)));
        g.fill(new Rectangle2D.Float(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0)));
    }

    /** blit: a part of the texture at its own size */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        m_280411_(texture, x, y, w, h, u, v, w, h, textureWidth, textureHeight);
    }

    /** blit: a part of the texture stretched over the box; skipped when the texture is missing */
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int regionWidth, int regionHeight,
            int textureWidth, int textureHeight) {
        BufferedImage source = texture(texture);
        if (source == null || w == 0 || h == 0) return;
        float sx = source.getWidth() / (float) textureWidth, sy = source.getHeight() / (float) textureHeight;
        if (!Arrays.equals(tint, new float[] {1, 1, 1, 1})) source = new RescaleOp(tint, new float[4], null).filter(source, null);
        posed().drawImage(source, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + regionWidth) * sx), Math.round((v + regionHeight) * sy), null);
    }

    /** The texture's image, read from the class path at assets/NAMESPACE/PATH; null when missing. */
    public static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, key -> {
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream("assets/" + key.m_135827_() + "/" + key.m_135815_())) {
                BufferedImage read = in == null ? null : ImageIO.read(in);
                if (read == null) return Optional.empty();
                BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(read, 0, 0, null);
                return Optional.of(argb);
            } catch (IOException e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** enableScissor: later drawing is clipped to this box of GUI coordinates (and to any enclosing one) */
    public void m_280588_(int x0, int y0, int x1, int y1) {
        Rectangle box = new Rectangle(x0, y0, x1 - x0, y1 - y0);
        scissors.push(scissors.isEmpty() ? box : box.intersection(scissors.peek()));
        clip();
    }

    /** disableScissor */
    public void m_280618_() {
        scissors.pop();
        clip();
    }

    private void clip() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
    }

    /** drawString(font, component, x, y, color, shadow): returns where the text ends */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color, shadow);
    }

    /** drawString(font, line, x, y, color, shadow) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(font, text.text(), x, y, color, shadow);
    }

    private int text(Font font, String text, int x, int y, int color, boolean shadow) {
        Matrix4f m = pose.matrix();
        Vector3f at = m.transformPosition(new Vector3f(x, y, 0));
        String scale = BigDecimal.valueOf(Math.hypot(m.m00(), m.m01())).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        texts.add(String.format(Locale.ROOT, "text %d,%d x%s \"%s\"", Math.round(at.x), Math.round(at.y), scale, text));
        // Like the game, a colour without alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) glyphs(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        glyphs(text, x, y, color);
        return x + font.m_92895_(text);
    }

    private void glyphs(String text, int x, int y, int color) {
        try {
            posed().setColor(color(color));
            g.setFont(GLYPHS);
            int[] points = text.codePoints().toArray();
            for (int i = 0; i < points.length; i++) g.drawString(Character.toString(points[i]), x + i * Font.CHAR_WIDTH, y + 7);
        } catch (Error e) {
            // No fonts in this JVM: the text stays recorded, only its pixels are missing.
        }
    }

    /** renderItem: a placeholder square in a colour of the item */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF1A1A1A);
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF404040 + (stack.m_41720_().toString().hashCode() & 0x7F7F7F));
    }

    /** renderTooltip(font, lines, image, x, y) */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        tooltip(font, lines.stream().map(line -> new FormattedCharSequence(line.getString())).toList(), x, y);
    }

    /** A tooltip box beside the mouse, kept on the screen. */
    public void tooltip(Font font, List<FormattedCharSequence> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = lines.stream().mapToInt(font::m_92724_).max().orElse(0);
        int h = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + w > width) x = Math.max(mouseX - 24 - w, 4);
        if (y + h + 3 > height) y = height - h - 3;
        fill(x - 4, y - 4, x + w + 4, y + h + 4, 0xF0100010);
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF3A1A78);
        fill(x - 2, y - 2, x + w + 2, y + h + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280649_(font, lines.get(i), x, y + i * 10 + (i > 0 ? 2 : 0), 0xFFFFFF, true);
    }
}
