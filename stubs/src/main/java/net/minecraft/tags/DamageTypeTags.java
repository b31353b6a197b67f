// Stand-in for Minecraft 1.20.1 (this project's host stub): damage type tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only three damage type tags exist here; vanilla defines many more.
 */
public final class DamageTypeTags {
    /** bypasses_invulnerability */
    public static final TagKey<DamageType> f_268738_ = new TagKey<>("damage_type", new ResourceLocation("bypasses_invulnerability"));
    /** is_fire */
    public static final TagKey<DamageType> f_268745_ = new TagKey<>("damage_type", new ResourceLocation("is_fire"));
    /** is_projectile */
    public static final TagKey<DamageType> f_268524_ = new TagKey<>("damage_type", new ResourceLocation("is_projectile"));

    private DamageTypeTags() {}
}
