package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.telnora.stats.service.PotionHooks;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ThrownPotion.class)
abstract class SplashPotionMixin {
    /**
     * A splash potion's effects have the thrower as source, so each added instance is marked as a
     * splash while it is added.
     */
    @WrapOperation(method = "applySplash", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean elementaryStats$splash(LivingEntity entity, MobEffectInstance effect, Entity source, Operation<Boolean> original) {
        return PotionHooks.splash(entity, effect, () -> original.call(entity, effect, source));
    }
}
