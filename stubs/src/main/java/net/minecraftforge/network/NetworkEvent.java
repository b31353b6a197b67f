// Stand-in for Forge 47: what a message handler learns about the message it handles.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {}

    public static class Context {
        private final ServerPlayer sender;
        private boolean handled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent it; null for messages the client receives. */
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean value) { handled = value; }
    }
}
