// Stand-in for Minecraft 1.20.1 (this project's host stub): one line of text ready to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
