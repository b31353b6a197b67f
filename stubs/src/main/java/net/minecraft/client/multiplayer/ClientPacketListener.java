// Stand-in for Minecraft 1.20.1 (this project's host stub): the client's connection to the (integrated) server.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final MinecraftServer server;

    public ClientPacketListener(MinecraftServer server) { this.server = server; }

    /** getPlayerInfo: the tab list holds every online player */
    public PlayerInfo m_104949_(UUID id) {
        ServerPlayer player = server.m_6846_().m_11259_(id);
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
