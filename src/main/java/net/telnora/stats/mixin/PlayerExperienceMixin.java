/*
 * Injects at the start of Player.giveExperiencePoints and reports each call's amount to
 * XpHooks.direct. It does so only when the instance is a ServerPlayer, so client-side players are
 * never reported.
 */
package net.telnora.stats.mixin;

import net.telnora.stats.service.XpHooks;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
abstract class PlayerExperienceMixin {
    /**
     * Direct giveExperiencePoints gains, /xp add ... points among them.
     */
    @Inject(method = "giveExperiencePoints", at = @At("HEAD"))
    private void elementaryStats$direct(int amount, CallbackInfo callback) {
        // This runs before vanilla applies the gain, and the amount is passed unchanged whatever
        // its sign.
        if ((Object) this instanceof ServerPlayer player) XpHooks.direct(player, amount);
    }
}
