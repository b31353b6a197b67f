// Stand-in for Minecraft 1.20.1 (this project's host stub): the online players, their files, respawns and dimension changes.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private File file(UUID id) {
        return server.m_129843_(LevelResource.f_78176_).resolve(id + ".dat").toFile();
    }

    /** placeNewPlayer: reads the player's file if there is one, puts the player in its level and logs it in */
    public ServerPlayer join(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        // New players start at this fixed point rather than at the level's spawn position.
        player.m_6034_(0.5, 64, 0.5);
        File file = file(profile.getId());
        if (file.exists()) {
            try {
                CompoundTag tag = NbtIo.m_128939_(file);
                ServerLevel level = server.level(tag.m_128461_("Dimension"));
                if (level != null) player.setLevel(level);
                player.m_20258_(tag);
            } catch (IOException e) {
                throw new UncheckedIOException("Unreadable player file " + file, e);
            }
        }
        server.m_129927_().m_10991_(profile);
        players.add(player);
        enter(player, player.m_284548_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** remove: logs the player out and saves it */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        m_6765_(player);
        leave(player);
        players.remove(player);
        player.m_146870_();
    }

    /** save: writes <world>/playerdata/<uuid>.dat, capabilities under ForgeCaps */
    protected void m_6765_(ServerPlayer player) {
        CompoundTag tag = player.m_20240_(new CompoundTag());
        tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
        try {
            File file = file(player.m_20148_());
            file.getParentFile().mkdirs();
            NbtIo.m_128944_(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** saveAll */
    public void m_11302_() { players.forEach(this::m_6765_); }

    /** respawn: a new player object takes the old one's place; Forge's Clone and PlayerRespawnEvent follow */
    public ServerPlayer m_11236_(ServerPlayer old, boolean endConquered) {
        leave(old);
        players.remove(old);
        old.m_146870_();
        // A respawn always goes to the overworld at a fixed point and carries over only the game
        // mode, while vanilla uses the player's respawn position and dimension and copies more
        // state from the old player.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        player.m_143403_(old.gameMode());
        player.m_6034_(0.5, 64, 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !endConquered));
        players.add(player);
        enter(player, player.m_284548_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
        return player;
    }

    /** changeDimension; leaving the End for the overworld is the vanilla End return, a respawn */
    public ServerPlayer changeDimension(ServerPlayer player, ServerLevel to) {
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        if (from == Level.END && to.m_46472_() == Level.OVERWORLD) return m_11236_(player, true);
        leave(player);
        player.setLevel(to);
        enter(player, to);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to.m_46472_()));
        return player;
    }

    /** Adds the player to the level; it and the players already there start tracking each other. */
    private void enter(ServerPlayer player, ServerLevel level) {
        level.m_7967_(player);
        // Every other player in the level starts tracking at once, while in vanilla tracking
        // follows view distance.
        for (ServerPlayer other : level.m_6907_()) {
            if (other == player) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
    }

    private void leave(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        for (ServerPlayer other : level.m_6907_()) {
            if (other == player) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StopTracking(other, player));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StopTracking(player, other));
        }
        level.removeEntity(player);
    }
}
