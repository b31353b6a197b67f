// Stand-in for Minecraft 1.20.1 (this project's host stub): an item kind and what using it does.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** The item of each block that has one. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    /**
     * Ignores the properties, so stack size and rarity set through them have no effect. In
     * Minecraft the item keeps them.
     */
    public Item(Properties properties) {}

    @Override public Item m_5456_() { return this; }

    /** getDescriptionId */
    public String m_5524_() {
        var id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** use */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    /** useOn */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    /** getUseDuration */
    public int m_8105_(ItemStack stack) { return 0; }
    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    /** onUseTick */
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {}
    /** finishUsingItem */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this)); }

    /** The stand-in models neither stack sizes nor rarity colours. */
    public static class Properties {
        /** stacksTo */
        public Properties m_41487_(int size) { return this; }
        /** rarity */
        public Properties m_41497_(Rarity value) { return this; }
    }
}
