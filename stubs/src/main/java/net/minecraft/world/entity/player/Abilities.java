// Stand-in for Minecraft 1.20.1 (this project's host stub): what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: Creative, items are not used up */
    public boolean f_35937_;
    /** mayBuild */
    public boolean f_35938_ = true;
}
