// Stand-in for Minecraft 1.20.1 (this project's host stub): a plain structure piece, a hollow box of one block (a house or a tower).
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class BoxPiece extends StructurePiece {
    /**
     * Registered under jigsaw, the id Minecraft uses for its pool element pieces, so a saved piece
     * with that id loads here as a hollow box.
     */
    public static final StructurePieceType TYPE = BuiltInRegistries.STRUCTURE_PIECE.register(
            new ResourceLocation("jigsaw"), BoxPiece::new);
    private final Block block;

    public BoxPiece(BoundingBox box, Block block) {
        super(TYPE, 0, box);
        this.block = block;
    }

    private BoxPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(TYPE, tag);
        block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(tag.m_128461_("Block")));
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128359_("Block", BuiltInRegistries.BLOCK.m_7981_(block).toString());
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random,
            BoundingBox clip, ChunkPos chunk, BlockPos origin) {
        BoundingBox box = f_73383_;
        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int y = box.minY(); y <= box.maxY(); y++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    boolean wall = x == box.minX() || x == box.maxX() || z == box.minZ() || z == box.maxZ()
                            || y == box.minY() || y == box.maxY();
                    BlockPos pos = new BlockPos(x, y, z);
                    if (clip.m_71051_(pos)) level.m_7731_(pos, (wall ? block : Blocks.f_50016_).m_49966_(), 2);
                }
            }
        }
    }
}
