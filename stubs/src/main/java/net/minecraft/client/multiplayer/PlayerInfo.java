// Stand-in for Minecraft 1.20.1 (this project's host stub): a tab-list entry of an online player.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) { this.profile = profile; }

    /** getSkinLocation: the stand-in downloads no skins, so the default one */
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118627_(profile.getId()); }
}
