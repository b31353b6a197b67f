// Stand-in for Minecraft 1.20.1 (this project's host stub): a player on the server.
package net.minecraft.server.level;

import java.util.Locale;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public GameType gameMode() { return gameMode; }
    /** setGameMode */
    public boolean m_143403_(GameType type) {
        if (type == gameMode) return false;
        gameMode = type;
        m_150110_().f_35937_ = type == GameType.CREATIVE;
        m_150110_().f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
        return true;
    }

    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** displayClientMessage: what the player would read on screen */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // The message is printed to standard output here instead of being sent to a client.
        System.out.println("[" + (actionBar ? "action bar" : "chat") + " of " + m_36316_().getName() + "] " + message.getString());
    }

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        super.m_20240_(tag);
        // The mode is stored as its lowercase name, where vanilla stores the mode's numeric id
        // under this key.
        tag.m_128359_("playerGameType", gameMode.name().toLowerCase(Locale.ROOT));
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("XpTotal", f_36079_);
        return tag;
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        m_143403_(GameType.m_46402_(tag.m_128461_("playerGameType"), GameType.SURVIVAL));
        f_36079_ = tag.m_128451_("XpTotal");
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
