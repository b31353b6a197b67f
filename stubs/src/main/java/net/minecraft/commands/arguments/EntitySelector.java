// Stand-in for Minecraft 1.20.1 (this project's host stub): a parsed player name.
package net.minecraft.commands.arguments;

public record EntitySelector(String playerName) {
}
