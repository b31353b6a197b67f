/*
 * Exposes the non-public save method of PlayerList, so other code can persist a single player's
 * data whenever it needs to.
 */
package net.telnora.stats.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PlayerList.class)
public interface PlayerListSaveInvoker {
    @Invoker("save")
    void elementaryStats$save(ServerPlayer player);
}
