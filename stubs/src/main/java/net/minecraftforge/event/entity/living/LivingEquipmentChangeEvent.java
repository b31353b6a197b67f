// Stand-in for Forge 47: what a living entity holds changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEquipmentChangeEvent extends LivingEvent {
    private final ItemStack from;
    private final ItemStack to;

    /**
     * There is no equipment slot here, unlike Forge's event, which also takes the slot and returns
     * it from getSlot.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity, ItemStack from, ItemStack to) {
        super(entity);
        this.from = from;
        this.to = to;
    }

    public ItemStack getFrom() { return from; }
    public ItemStack getTo() { return to; }
}
