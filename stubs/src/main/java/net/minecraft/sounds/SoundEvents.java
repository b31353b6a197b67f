// Stand-in for Minecraft 1.20.1 (this project's host stub): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    public static final SoundEvent f_11887_ = of("block.enchantment_table.use");
    public static final SoundEvent f_12513_ = of("item.totem.use");

    private SoundEvents() {}

    private static SoundEvent of(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
