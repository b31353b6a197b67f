// Stand-in for Mojang Blaze3D (this project's host stub): render state; the stand-in paints without GL state.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
    public static void runAsFancy(Runnable action) { action.run(); }
}
