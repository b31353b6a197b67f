/*
 * Hooks the return of ForgeHooks.onLivingDeath so that MiracleService can try to save an entity
 * whose death no event handler cancelled.
 */
package net.telnora.stats.mixin;

import net.telnora.stats.service.MiracleService;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ForgeHooks.class, remap = false)
abstract class MiracleDeathMixin {
    @Inject(method = "onLivingDeath", at = @At("RETURN"), cancellable = true)
    private static void elementaryStats$miracle(
            LivingEntity entity,
            DamageSource source,
            CallbackInfoReturnable<Boolean> result
    ) {
        // trySave runs only while the result is still false, so a death that is already cancelled
        // never uses up a save. Setting the result to true makes callers treat the death as
        // cancelled.
        if (!result.getReturnValue() && MiracleService.trySave(entity, source)) {
            result.setReturnValue(true);
        }
    }
}
