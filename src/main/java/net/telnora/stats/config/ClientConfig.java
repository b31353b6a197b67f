/*
 * Builds the client-side Forge config spec once in a static initialiser, with all HUD options
 * grouped under one section.
 */
package net.telnora.stats.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue HUD;
    public static final ForgeConfigSpec.BooleanValue HIDE_CREATIVE;
    public static final ForgeConfigSpec.IntValue X;
    public static final ForgeConfigSpec.IntValue Y;
    public static final ForgeConfigSpec.IntValue WIDTH;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop must stay paired so every key defined between them lands under the hud
        // section.
        builder.push("hud");
        HUD = builder.comment("Show the compact RPG XP bar, independently of the vanilla experience bar.")
                .define("enabled", true);
        HIDE_CREATIVE = builder.comment("Hide the RPG HUD in Creative mode.").define("hide_in_creative", false);
        // Both offsets accept 0 to 10000 and default to 8 pixels from the top-left corner.
        X = builder.comment("Horizontal offset from the left screen edge, in GUI pixels.").defineInRange("x", 8, 0, 10_000);
        Y = builder.comment("Vertical offset from the top screen edge, in GUI pixels.").defineInRange("y", 8, 0, 10_000);
        // Width accepts 80 to 400 and defaults to 132.
        WIDTH = builder.comment("RPG bar width, in GUI pixels; clamped to the actual screen size.").defineInRange("width", 132, 80, 400);
        builder.pop();
        SPEC = builder.build();
    }

    private ClientConfig() {
    }
}
