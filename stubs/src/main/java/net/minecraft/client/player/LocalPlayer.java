// Stand-in for Minecraft 1.20.1 (this project's host stub): the player of this client.
package net.minecraft.client.player;

import java.util.Collection;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, ServerPlayer source) { super(level, source); }

    // The server tells its own client about the player's effects.
    @Override public Collection<MobEffectInstance> m_21220_() { return source.m_21220_(); }
    @Override public MobEffectInstance m_21124_(MobEffect effect) { return source.m_21124_(effect); }

    /** displayClientMessage: shown on this client's screen */
    @Override public void m_5661_(Component message, boolean actionBar) { source.m_5661_(message, actionBar); }
}
