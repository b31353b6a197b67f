// Stand-in for Minecraft 1.20.1 (this project's host stub): what pieces may need while saved or loaded.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext() {
}
