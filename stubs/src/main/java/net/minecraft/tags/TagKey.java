// Stand-in for Minecraft 1.20.1 (this project's host stub): a named tag of a registry.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
}
