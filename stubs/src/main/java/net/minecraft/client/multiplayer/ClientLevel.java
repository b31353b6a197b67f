// Stand-in for Minecraft 1.20.1 (this project's host stub): the client's copy of the local player's dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.m_46472_(), true);
        this.source = source;
    }

    /** getGameTime: as the server last sent it, which in one JVM is the server level's */
    @Override public long m_46467_() { return source.m_46467_(); }
}
