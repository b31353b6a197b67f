// Stand-in for Minecraft 1.20.1 (this project's host stub): a sound id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
