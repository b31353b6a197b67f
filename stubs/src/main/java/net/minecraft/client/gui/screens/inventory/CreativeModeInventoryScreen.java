// Stand-in for Minecraft 1.20.1 (this project's host stub): the creative inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Void> {
    public CreativeModeInventoryScreen() {
        super(Component.m_237115_("itemGroup.inventory"));
        f_97726_ = 195;
        f_97727_ = 136;
    }
}
