// Stand-in for Minecraft 1.20.1 (this project's host stub): the client options the mod reads.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
}
