// Stand-in for Minecraft 1.20.1 (this project's host stub): a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The integrated server runs in the same JVM, so the client copy answers from the server's player
 * (standing in for the game's sync packets) and copies its position and rotations each tick.
 */
public abstract class AbstractClientPlayer extends Player {
    protected final ServerPlayer source;

    protected AbstractClientPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.m_36316_());
        this.source = source;
        sync();
    }


    /** What the server sends each tick: position and rotations. */
    public void sync() {
        m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        m_146922_(source.m_146908_());
        m_146926_(source.m_146909_());
        f_20883_ = source.f_20883_;
        f_20885_ = source.f_20885_;
        f_20886_ = source.f_20886_;
    }

    // Called while the super constructor runs too, before the source is set.
    @Override public float m_21223_() { return source == null ? super.m_21223_() : source.m_21223_(); }
    @Override public float m_21233_() { return source == null ? super.m_21233_() : source.m_21233_(); }
    @Override public boolean m_7500_() { return source != null && source.m_7500_(); }
    @Override public boolean m_5833_() { return source != null && source.m_5833_(); }
}
