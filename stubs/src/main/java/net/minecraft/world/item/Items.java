// Stand-in for Minecraft 1.20.1 (this project's host stub): the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only eleven items, most as plain Item, whereas the game's Items class registers every
 * vanilla item and uses dedicated classes such as SwordItem and BowItem for the sword and bow.
 */
public final class Items {
    /** air */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** iron sword */
    public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));
    /** bow */
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41487_(1)));
    /** book */
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /** gold nugget */
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    /** potion */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** experience bottle */
    public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties()));
    /** map */
    public static final Item f_42676_ = register("map", new Item(new Item.Properties()));
    /** knowledge book */
    public static final Item f_42750_ = register("knowledge_book", new Item(new Item.Properties()));
    /** lantern */
    public static final Item f_42778_ = register("lantern", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
