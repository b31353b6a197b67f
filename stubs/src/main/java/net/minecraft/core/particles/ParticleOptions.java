// Stand-in for Minecraft 1.20.1 (this project's host stub): a particle kind.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String id();
}
