/*
 * Generates a setter for the private duration field of MobEffectInstance, so an active effect's
 * remaining ticks can be changed in place.
 */
package net.telnora.stats.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MobEffectInstance.class)
public interface EffectDurationAccessor {
    @Accessor("duration")
    void elementaryStats$setDuration(int duration);
}
