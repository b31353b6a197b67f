package net.telnora.stats.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.telnora.stats.service.XpHooks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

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
     * Vanilla calls repairPlayerItems here once per collected orb unit with its full value, before
     * Mending repairs anything. It calls itself again with what is left, so only this call counts.
     */
    @WrapOperation(method = "playerTouch", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/ExperienceOrb;repairPlayerItems(Lnet/minecraft/world/entity/player/Player;I)I"))
    private int elementaryStats$collected(ExperienceOrb orb, Player player, int value, Operation<Integer> original) {
        if (player instanceof ServerPlayer serverPlayer) XpHooks.collected(serverPlayer, value);
        return original.call(orb, player, value);
    }
}
