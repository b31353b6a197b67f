// Stand-in for Minecraft 1.20.1 (this project's host stub): a count of one item, with an optional tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** is(item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; }
    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** shrink */
    public void m_41774_(int amount) { count -= amount; }
    /** getTag */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return item.m_7203_(level, player, hand); }
    /** useOn */
    public net.minecraft.world.InteractionResult m_41661_(UseOnContext context) { return item.m_6225_(context); }
    /** getUseDuration */
    public int m_41779_() { return item.m_8105_(this); }
    /** onUseTick */
    public void m_41731_(Level level, LivingEntity entity, int remaining) { item.m_5929_(level, entity, this, remaining); }
    /** finishUsingItem */
    public ItemStack m_41671_(Level level, LivingEntity entity) { return item.m_5922_(this, level, entity); }

    /** getTooltipLines: the name, then what the item adds */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The first line is only the translated description id. Minecraft starts with the hover
        // name, which honours a custom name and rarity colour, and adds more lines, such as
        // enchantments.
        lines.add(Component.m_237115_(item.m_5524_()));
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
