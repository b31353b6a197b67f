// Stand-in for Minecraft 1.20.1 (this project's host stub): a screen with a centred container image and the active effects beside it.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Locale;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/** T stands for the container menu, which the stand-in does not model. */
public abstract class AbstractContainerScreen<T> extends Screen {
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176, f_97727_ = 166;
    /** leftPos, topPos */
    protected int f_97735_, f_97736_;

    /**
     * Only a title is taken here, unlike Minecraft's constructor, which also takes the menu and
     * the player's inventory.
     */
    protected AbstractContainerScreen(Component title) { super(title); }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }
    public int getXSize() { return f_97726_; }

    @Override public boolean m_7043_() { return false; }

    /** The inventory key closes it too. */
    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (super.m_7933_(key, scan, modifiers)) return true;
        // The E key is fixed in this stub, unlike Minecraft, which matches the inventory key
        // binding from the options, so a rebound inventory key closes the screen there.
        if (key != GLFW.GLFW_KEY_E) return false;
        m_7379_();
        return true;
    }

    /** The darkened world, the grey container with its slot rows, the title and the visible effects. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        int x = f_97735_, y = f_97736_;
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF555555);
        g.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFFC6C6C6);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = x + 7 + col * 18, sy = y + f_97727_ - 83 + row * 18 + (row == 3 ? 4 : 0);
                g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF373737);
                g.m_280509_(sx + 1, sy + 1, sx + 18, sy + 18, 0xFF8B8B8B);
            }
        }
        g.m_280614_(f_96547_, f_96539_, x + 8, y + 6, 0x404040, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        effects(g);
    }

    private void effects(GuiGraphics g) {
        int x = f_97735_ + f_97726_ + 2, room = f_96543_ - x;
        var shown = f_96541_.f_91074_ == null || room < 32 ? List.<MobEffectInstance>of()
                : f_96541_.f_91074_.m_21220_().stream().filter(e -> IClientMobEffectExtensions.of(e.m_19544_()).isVisibleInInventory(e)).toList();
        int step = shown.size() > 5 ? 132 / (shown.size() - 1) : 33, y = f_97736_, w = room < 120 ? 32 : 120;
        for (MobEffectInstance effect : shown) {
            g.m_280509_(x, y, x + w, y + 32, 0xFF555555);
            g.m_280509_(x + 1, y + 1, x + w - 1, y + 31, 0xFF2B2B2B);
            if (w == 120) {
                String id = String.valueOf(BuiltInRegistries.f_256974_.m_7981_(effect.m_19544_())).replace(':', '.');
                g.m_280614_(f_96547_, Component.m_237115_("effect." + id), x + 28, y + 6, 0xFFFFFF, true);
                int seconds = effect.m_19557_() / 20;
                String time = effect.m_267577_() ? "∞" : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
                g.m_280614_(f_96547_, Component.m_237113_(time), x + 28, y + 16, 0x7F7F7F, true);
            }
            y += step;
        }
    }
}
