/*
 * Wraps LivingEntity's addEffect overload that takes a source entity, so PotionHooks.adjust can
 * modify or replace the effect instance before vanilla adds it. Durations therefore depend on the
 * source; the gameplay test shows drinks, commands, splashes, bites and clouds each ending with
 * different lengths.
 */
package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.telnora.stats.service.PotionHooks;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
abstract class EffectSourceMixin {
    /**
     * Every effect added with its source passes through PotionHooks.adjust, whose instance is the one
     * added.
     */
    @WrapMethod(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z")
    private boolean elementaryStats$adjust(MobEffectInstance effect, Entity source, Operation<Boolean> original) {
        // The adjusted instance is passed on with the unchanged source, and vanilla's boolean
        // result is returned as is.
        return original.call(PotionHooks.adjust((LivingEntity) (Object) this, effect, source), source);
    }
}
