// Stand-in for Minecraft 1.20.1 (this project's host stub): the vanilla effects, registered under minecraft:.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    /**
     * Unlike vanilla, none of these effects carries attribute modifiers, so speed, slowness,
     * strength, weakness and luck change no attribute value here.
     */
    public static final MobEffect SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final MobEffect SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final MobEffect STRENGTH = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final MobEffect REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect BLINDNESS = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect NIGHT_VISION = register("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final MobEffect WEAKNESS = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final MobEffect LUCK = register("luck", MobEffectCategory.BENEFICIAL, 0x59C106);
    public static final MobEffect BAD_OMEN = register("bad_omen", MobEffectCategory.NEUTRAL, 0x0B6138);

    private MobEffects() {}

    private static MobEffect register(String id, MobEffectCategory category, int color) {
        return BuiltInRegistries.f_256974_.register(new ResourceLocation(id), new MobEffect(category, color));
    }
}
