package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.telnora.stats.service.XpHooks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ExperienceOrb.class)
abstract class ExperienceOrbMixin {
    /**
     * The whole pickup runs inside the orb context, so the vanilla XP it grants is not counted again
     * as a direct gain.
     */
    @WrapMethod(method = "playerTouch")
    private void elementaryStats$touch(Player player, Operation<Void> original) {
        XpHooks.duringOrb(() -> original.call(player));
    }

    /**
     * Vanilla calls this once per collected orb unit with its full value, before Mending repairs
     * anything.
     */
    @Inject(method = "repairPlayerItems", at = @At("HEAD"))
    private void elementaryStats$collected(Player player, int value, CallbackInfoReturnable<Integer> callback) {
        if (player instanceof ServerPlayer serverPlayer) XpHooks.collected(serverPlayer, value);
    }
}
