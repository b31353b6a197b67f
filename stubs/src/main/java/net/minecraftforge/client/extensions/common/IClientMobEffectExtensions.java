// Stand-in for Forge 47: client rendering properties of a mob effect.
package net.minecraftforge.client.extensions.common;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public interface IClientMobEffectExtensions {
    /** No effect of the stand-in brings its own, so every one has the defaults. */
    IClientMobEffectExtensions DEFAULT = new IClientMobEffectExtensions() {};

    static IClientMobEffectExtensions of(MobEffect effect) { return DEFAULT; }

    /** Whether the effect is listed in the inventory: every active instance is. */
    default boolean isVisibleInInventory(MobEffectInstance instance) { return true; }
}
