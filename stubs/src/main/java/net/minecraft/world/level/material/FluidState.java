// Stand-in for Minecraft 1.20.1 (this project's host stub): the fluid in a block; the stand-in world is dry.
package net.minecraft.world.level.material;

public record FluidState(boolean empty) {
    public static final FluidState EMPTY = new FluidState(true);

    /** isEmpty */
    public boolean m_76178_() { return empty; }
}
