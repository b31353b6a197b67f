// Stand-in for Minecraft 1.20.1 (this project's host stub): the creative inventory, listing every creative tab with its items.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Void> {
    public CreativeModeInventoryScreen() {
        super(Component.m_237115_("itemGroup.inventory"));
        f_97726_ = 195;
        f_97727_ = 136;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        int y = f_97736_ + 18;
        // Lists every tab and its item names as text, while Minecraft shows one selected tab's
        // items as icons.
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            g.m_280614_(f_96547_, tab.m_40786_(), f_97735_ + 8, y, 0x404040, false);
            for (ItemStack stack : tab.m_261235_()) {
                g.m_280614_(f_96547_, Component.m_237115_(stack.m_41720_().m_5524_()), f_97735_ + 16, y += 10, 0x404040, false);
            }
            y += 12;
        }
    }
}
