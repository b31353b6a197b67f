/*
 * Wraps the give path of the effect command so that the vanilla logic runs inside
 * PotionHooks.command. The hook receives that logic as a deferred call, and whatever it returns
 * becomes the command's result.
 */
package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Collection;

import net.telnora.stats.service.PotionHooks;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.server.commands.EffectCommands;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EffectCommands.class)
abstract class EffectCommandsMixin {
    @WrapMethod(method = "giveEffect")
    private static int elementaryStats$command(CommandSourceStack source, Collection<? extends Entity> targets,
            Holder<MobEffect> effect, Integer duration, int amplifier, boolean visible, Operation<Integer> original) {
        // The lambda passes all six arguments through unchanged. The original runs only if and
        // when PotionHooks.command invokes it.
        return PotionHooks.command(() -> original.call(source, targets, effect, duration, amplifier, visible));
    }
}
