/*
 * Wraps the finish-drinking step of a potion item so that it runs through PotionHooks.drinking.
 * The hook gets the drinker, the stack and the deferred vanilla step, and it returns the resulting
 * stack.
 */
package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.telnora.stats.service.PotionHooks;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(PotionItem.class)
abstract class PotionItemMixin {
    @WrapMethod(method = "finishUsingItem")
    private ItemStack elementaryStats$drink(ItemStack stack, Level level, LivingEntity entity,
            Operation<ItemStack> original) {
        // The arguments reach the original unchanged, and it runs only when the hook invokes the
        // lambda.
        return PotionHooks.drinking(entity, stack, () -> original.call(stack, level, entity));
    }
}
