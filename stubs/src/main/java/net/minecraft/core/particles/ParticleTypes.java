// Stand-in for Minecraft 1.20.1 (this project's host stub): the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:happy_villager");
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("minecraft:totem_of_undying");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:enchant");

    private ParticleTypes() {}
}
