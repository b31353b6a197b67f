// Stand-in for Minecraft 1.20.1 (this project's host stub): another player seen by this client.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, ServerPlayer source) { super(level, source); }

    /** displayClientMessage: not shown here, it is another player's */
    @Override public void m_5661_(Component message, boolean actionBar) {}
}
