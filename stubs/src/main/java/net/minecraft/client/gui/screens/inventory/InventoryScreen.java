// Stand-in for Minecraft 1.20.1 (this project's host stub): the survival inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class InventoryScreen extends AbstractContainerScreen<Void> {
    public InventoryScreen() { super(Component.m_237115_("container.crafting")); }
}
