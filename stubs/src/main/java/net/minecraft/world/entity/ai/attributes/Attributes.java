// Stand-in for Minecraft 1.20.1 (this project's host stub): the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only seven attributes. Vanilla adds others, such as follow_range, and marks several as
 * syncable, which nothing here does.
 */
public final class Attributes {
    /** max_health */
    public static final Attribute f_22276_ = register("generic.max_health", 20, 1, 1024);
    /** movement_speed */
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7, 0, 1024);
    /** attack_damage */
    public static final Attribute f_22281_ = register("generic.attack_damage", 2, 0, 2048);
    /** attack_speed */
    public static final Attribute f_22283_ = register("generic.attack_speed", 4, 0, 1024);
    /** armor */
    public static final Attribute f_22284_ = register("generic.armor", 0, 0, 30);
    /** armor_toughness */
    public static final Attribute f_22285_ = register("generic.armor_toughness", 0, 0, 20);
    /** luck */
    public static final Attribute f_22286_ = register("generic.luck", 0, -1024, 1024);

    private Attributes() {}

    private static Attribute register(String id, double defaultValue, double min, double max) {
        return BuiltInRegistries.f_256951_.register(new ResourceLocation(id),
                new RangedAttribute("attribute.name." + id, defaultValue, min, max));
    }
}
