/*
 * Builds the village stats area: a 7x7 column of foundation, floor and fill layers, with an
 * optional adventurers board and attribute lectern, turned by one of four rotations. The rotation
 * and the three flags are written to NBT and read back by the second constructor, so a reloaded
 * piece builds the same layout. Every block goes through put, which maps local coordinates and
 * clips them to the area being generated.
 */
package net.telnora.stats.worldgen;

import net.telnora.stats.block.AdventurersBoardBlock;
import net.telnora.stats.block.AttributeLecternBlock;
import net.telnora.stats.block.StatsBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public final class VillageStatsPiece extends StructurePiece {
    private final Rotation turn;
    private final boolean board;
    private final boolean lectern;
    private final boolean desert;

    public VillageStatsPiece(BoundingBox box, Rotation turn, boolean board,
                             boolean lectern, boolean desert) {
        super(VillageStats.AREA.get(), 0, box);
        this.turn = turn;
        this.board = board;
        this.lectern = lectern;
        this.desert = desert;
        m_73519_(null);
    }

    public VillageStatsPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(VillageStats.AREA.get(), tag);
        // floorMod keeps any stored value in 0..3, the four Rotation constants. For example, -1
        // maps to 3.
        turn = Rotation.values()[Math.floorMod(tag.m_128451_("StatsTurn"), 4)];
        board = tag.m_128471_("StatsBoard");
        lectern = tag.m_128471_("StatsLectern");
        desert = tag.m_128471_("StatsDesert");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // These keys must match the ones the reading constructor uses.
        tag.m_128405_("StatsTurn", turn.ordinal());
        tag.m_128379_("StatsBoard", board);
        tag.m_128379_("StatsLectern", lectern);
        tag.m_128379_("StatsDesert", desert);
    }

    private void put(WorldGenLevel level, BoundingBox clip, BlockState state,
                     int x, int y, int z) {
        // Local x and z (0..6) are shifted by -3 so local (3, 3) is the pivot, rotated by turn,
        // and shifted back from the box minimum. y is added to the box minimum y without rotation.
        // For example, with CLOCKWISE_180, local (0, y, 0) becomes offset (3, y, 3), landing at
        // box min + 6 on both axes.
        BlockPos offset = new BlockPos(x - 3, y, z - 3).m_7954_(turn);
        BlockPos pos = new BlockPos(f_73383_.m_162395_() + 3 + offset.m_123341_(),
                f_73383_.m_162396_() + y, f_73383_.m_162398_() + 3 + offset.m_123343_());
        // The block state is rotated with the piece. Positions outside clip are skipped, so each
        // call only writes inside the area being generated.
        if (clip.m_71051_(pos)) level.m_7731_(pos, state.m_60717_(turn), 0x12);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager manager,
                           ChunkGenerator generator, RandomSource random, BoundingBox clip,
                           ChunkPos chunk, BlockPos origin) {
        // Desert villages get a different foundation and floor block pair than the other villages.
        BlockState foundation = (desert ? Blocks.f_50062_ : Blocks.f_50652_).m_49966_();
        BlockState floor = (desert ? Blocks.f_50471_ : Blocks.f_50222_).m_49966_();
        // m_71057_ is the box's Y span, so floorY is a local y, as put() takes it. Layers below
        // floorY get the foundation block and floorY gets the floor. The layers from floorY + 1
        // up to the span are filled with a third block over the whole 7x7 area.
        int floorY = f_73383_.m_71057_() - 4;
        // Taking m_71057_ as eight layers, as VillageStats builds when high - 5 is not clamped,
        // floorY is 4. Layers 0..3 get the foundation, layer 4 the floor, and layers 5..7 the
        // third block.
        for (int x = 0; x < 7; x++) {
            for (int z = 0; z < 7; z++) {
                for (int y = 0; y < floorY; y++) put(level, clip, foundation, x, y, z);
                put(level, clip, floor, x, floorY, z);
                for (int y = floorY + 1; y < f_73383_.m_71057_(); y++) {
                    put(level, clip, Blocks.f_50016_.m_49966_(), x, y, z);
                }
            }
        }
        if (board) {
            AdventurersBoardBlock block = StatsBlocks.ADVENTURERS_BOARD.get();
            // The board is 3 columns by 2 halves along local z = 5 at x 2..4, standing on the
            // floor, built facing NORTH before rotation.
            for (int half = 0; half < 2; half++) {
                for (int column = 0; column < 3; column++) {
                    put(level, clip, block.partState(Direction.NORTH, column, half),
                            2 + column, floorY + 1 + half, 5);
                }
            }
        }
        // With a board, the lectern sits at local x 5 beside the board's end; without one, it is
        // centered at x 3. It stands at z 4, in front of the board row, facing NORTH before
        // rotation.
        if (lectern) {
            put(level, clip, StatsBlocks.ATTRIBUTE_LECTERN.get().m_49966_()
                            .m_61124_(AttributeLecternBlock.FACING, Direction.NORTH),
                    board ? 5 : 3, floorY + 1, 4);
        }
    }
}
