// Stand-in for Minecraft 1.20.1 (this project's host stub): the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** air */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** writable book */
    public static final Item f_42383_ = register("writable_book", new Item(new Item.Properties().m_41487_(1)));
    /** bow */
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41487_(1)));
    /** book */
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /** emerald */
    public static final Item f_42587_ = register("emerald", new Item(new Item.Properties()));
    /** potion */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** nether star */
    public static final Item f_42612_ = register("nether_star", new Item(new Item.Properties()));
    /** compass */
    public static final Item f_42676_ = register("compass", new Item(new Item.Properties()));
    /** experience bottle */
    public static final Item f_42750_ = register("experience_bottle", new Item(new Item.Properties()));
    /** lantern */
    public static final Item f_42778_ = register("lantern", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
