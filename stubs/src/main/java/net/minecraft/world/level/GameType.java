// Stand-in for Minecraft 1.20.1 (this project's host stub): game modes.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** byName */
    public static GameType m_46402_(String name, GameType fallback) {
        for (GameType type : values()) if (type.name().toLowerCase(Locale.ROOT).equals(name)) return type;
        return fallback;
    }
}
