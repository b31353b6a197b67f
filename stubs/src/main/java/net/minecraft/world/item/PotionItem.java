// Stand-in for Minecraft 1.20.1 (this project's host stub): a drinkable potion; its effects are in the stack's CustomPotionEffects.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }

    /** A potion stack carrying one effect. */
    public static ItemStack of(ResourceLocation effect, int ticks, int amplifier) {
        ItemStack stack = new ItemStack(Items.f_42589_);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("Id", effect.toString());
        entry.m_128405_("Duration", ticks);
        entry.m_128405_("Amplifier", amplifier);
        ListTag list = new ListTag();
        list.add(entry);
        stack.m_41784_().m_128365_("CustomPotionEffects", list);
        return stack;
    }

    /** getMobEffects: new instances of the stack's effects */
    public static List<MobEffectInstance> effects(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        if (stack.m_41783_() == null) return effects;
        for (Tag t : stack.m_41783_().m_128437_("CustomPotionEffects", 10)) {
            CompoundTag e = (CompoundTag) t;
            effects.add(new MobEffectInstance(BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(e.m_128461_("Id"))),
                    e.m_128451_("Duration"), e.m_128451_("Amplifier")));
        }
        return effects;
    }

    /** finishUsingItem: the drinker gets each effect; outside Creative the potion becomes a bottle */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.m_5776_()) {
            // Instant effects are added like lasting ones. Minecraft applies instant effects at
            // once instead.
            for (MobEffectInstance effect : effects(stack)) entity.m_7292_(new MobEffectInstance(effect));
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        // When drinking leaves the stack non-empty, no glass bottle is given. Minecraft then adds
        // a bottle to the player's inventory.
        return stack.m_41619_() ? new ItemStack(Items.GLASS_BOTTLE) : stack;
    }

    @Override public int m_8105_(ItemStack stack) { return 32; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
