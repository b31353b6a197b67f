// Stand-in for Mojang authlib (this project's host stub): a skin, cape or elytra texture of a profile.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {}
}
