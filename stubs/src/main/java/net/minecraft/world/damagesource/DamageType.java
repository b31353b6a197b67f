// Stand-in for Minecraft 1.20.1 (this project's host stub): a damage type with its tags.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
    /** The types the console can deal, by name. */
    public static final Map<String, DamageType> BY_NAME = Map.of(
            "generic", new DamageType("generic", Set.of()),
            "fire", new DamageType("inFire", Set.of(DamageTypeTags.f_268745_)),
            "arrow", new DamageType("arrow", Set.of(DamageTypeTags.f_268524_)),
            "trident", new DamageType("trident", Set.of(DamageTypeTags.f_268524_)),
            "out_of_world", new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_)));
}
