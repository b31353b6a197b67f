// Stand-in for Minecraft 1.20.1 (this project's host stub): the skin service; it downloads nothing and hands back the default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** registerSkins */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        callback.m_118856_(MinecraftProfileTexture.Type.SKIN, DefaultPlayerSkin.m_118627_(profile.getId()), null);
    }

    public interface SkinTextureCallback {
        void m_118856_(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
