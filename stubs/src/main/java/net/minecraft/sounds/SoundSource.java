// Stand-in for Minecraft 1.20.1 (this project's host stub): sound categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, PLAYERS, NEUTRAL }
