// Stand-in for Minecraft 1.20.1 (this project's host stub): a folder inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    /** playerdata */
    public static final LevelResource f_78176_ = new LevelResource("playerdata");
}
