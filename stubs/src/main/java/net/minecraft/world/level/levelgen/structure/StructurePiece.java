// Stand-in for Minecraft 1.20.1 (this project's host stub): one placed part of a structure, saved as NBT.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private final StructurePieceType type;
    protected int genDepth;
    /** boundingBox */
    protected BoundingBox f_73383_;
    /**
     * Only stored here, whereas Minecraft's setOrientation also sets the piece's mirror and
     * rotation from it.
     */
    private Direction orientation;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.genDepth = genDepth;
        this.f_73383_ = box;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), BoundingBox.of(((IntArrayTag) tag.m_128423_("BB")).getAsIntArray()));
    }

    /** setOrientation */
    public void m_73519_(Direction orientation) { this.orientation = orientation; }
    /** getBoundingBox */
    public BoundingBox m_73547_() { return f_73383_; }
    public StructurePieceType type() { return type; }

    /** addAdditionalSaveData */
    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    /** postProcess: places the part of this piece that lies inside clip */
    public abstract void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
            RandomSource random, BoundingBox clip, ChunkPos chunk, BlockPos origin);

    /** createTag */
    public final CompoundTag m_192643_(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", BuiltInRegistries.STRUCTURE_PIECE.m_7981_(type).toString());
        tag.m_128365_("BB", new IntArrayTag(f_73383_.toArray()));
        // Orientation is not written here and the tag constructor never reads it, whereas
        // Minecraft saves it under O and restores it on load.
        tag.m_128405_("GD", genDepth);
        m_183620_(context, tag);
        return tag;
    }

    @Override public String toString() {
        return BuiltInRegistries.STRUCTURE_PIECE.m_7981_(type) + " " + f_73383_.minX() + " " + f_73383_.minY() + " "
                + f_73383_.minZ() + " to " + f_73383_.maxX() + " " + f_73383_.maxY() + " " + f_73383_.maxZ();
    }
}
