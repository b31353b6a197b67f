// Stand-in for Minecraft 1.20.1 (this project's host stub): the built-in skins players get without their own.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    /** getDefaultSkin: chosen by the player's id */
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation("minecraft", "textures/entity/player/wide/" + NAMES[Math.floorMod(id.hashCode(), NAMES.length)] + ".png");
    }
}
