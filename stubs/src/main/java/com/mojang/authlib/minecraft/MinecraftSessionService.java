// Stand-in for Mojang authlib (this project's host stub): the sign-in service that fills profiles.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

public interface MinecraftSessionService {
    /** Returns the profile with its properties (textures) filled in. */
    GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure);
}
