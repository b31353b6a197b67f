// Stand-in for Minecraft 1.20.1 (this project's host stub): text colours and formats.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GOLD(0xFFAA00), GREEN(0x55FF55), RED(0xFF5555),
    YELLOW(0xFFFF55), WHITE(0xFFFFFF), AQUA(0x55FFFF), BLUE(0x5555FF), LIGHT_PURPLE(0xFF55FF);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

}
