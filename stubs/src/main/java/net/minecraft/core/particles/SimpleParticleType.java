// Stand-in for Minecraft 1.20.1 (this project's host stub): a particle without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
}
