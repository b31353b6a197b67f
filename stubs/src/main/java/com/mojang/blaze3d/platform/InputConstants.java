// Stand-in for Mojang Blaze3D (this project's host stub): kinds of input keys.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }
}
