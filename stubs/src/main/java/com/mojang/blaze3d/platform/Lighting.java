// Stand-in for Mojang Blaze3D (this project's host stub): lighting presets; no-ops without GL.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {}

    /** setupForEntityInInventory */
    public static void m_166384_() {}
    /** setupFor3DItems */
    public static void m_84931_() {}
}
