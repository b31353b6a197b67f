/*
 * Defines a board block made of six parts, three columns by two halves, where each part is a state
 * of this one block carrying FACING, COLUMN and HALF. anchor and partPosition convert between any
 * part and the lower middle anchor. assemble places all six parts and rolls them back if one
 * fails, and removing any part runs dismantle to clear the rest. The thread-local DISMANTLING flag
 * is shared by assemble and dismantle, so the removals they cause don't start another dismantle.
 * Shapes are precomputed in a static table for each facing, half and column.
 */
package net.telnora.stats.block;

import java.util.ArrayList;

import net.telnora.stats.network.StatsNetwork;
import net.telnora.stats.service.StatsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A board three parts wide and two high; the lower middle part is the anchor of the set. */
public final class AdventurersBoardBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Columns run 0, 1, 2 along the direction that anchor and partPosition use, and the middle
     * column 1 holds the anchor.
     */
    public static final IntegerProperty COLUMN = IntegerProperty.m_61631_("column", 0, 2);
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Set while assemble or dismantle changes parts. Both clear it with remove() in a finally
     * block, which restores the initial false even when they return early.
     */
    private static final ThreadLocal<Boolean> DISMANTLING = ThreadLocal.withInitial(() -> false);
    /**
     * Indexed as [turn][half][column]. Turn 0 to 3 stands for NORTH, EAST, SOUTH and WEST, as
     * chosen in m_5940_, and half 0 is LOWER.
     */
    private static final VoxelShape[][][] SHAPES = new VoxelShape[4][2][3];

    static {
        for (int half = 0; half < 2; half++) {
            for (int column = 0; column < 3; column++) {
                // Outer columns are trimmed to their inner ten sixteenths: column 0 spans x 6..16
                // and column 2 spans x 0..10, so the three parts meet edge to edge.
                int xMin = column == 0 ? 6 : 0, xMax = column == 2 ? 10 : 16;
                // Lower parts span y 6..16 and upper parts y 0..12, so the board face runs
                // continuously across the seam between the halves.
                VoxelShape shape = half == 0 ? m_49796_(xMin, 6, 6, xMax, 16, 11) : m_49796_(xMin, 0, 6, xMax, 12, 11);
                if (half == 1) {
                    // Upper parts gain a ledge at y 12..14 that is deeper than the board, reaching
                    // z 3..13.
                    shape = Shapes.m_83110_(shape, m_49796_(0, 12, 3, 16, 14, 13));
                }
                if (column != 1) {
                    // The post sits on the outer side: mount 4 puts column 0's post at x 4..8, and
                    // mount 8 puts column 2's post at x 8..12.
                    int mount = column == 0 ? 4 : 8;
                    shape = Shapes.m_83110_(shape, m_49796_(mount, 0, 4, mount + 4, 16, 12));
                    if (half == 0) {
                        shape = Shapes.m_83110_(shape, m_49796_(mount - 1, 0, 3, mount + 5, 3, 13)); // base
                    } else {
                        int light = column == 0 ? 0 : 12; // lit box of the upper outer parts
                        shape = Shapes.m_83110_(shape, m_49796_(light, 2, 5, light + 4, 8, 9));
                    }
                }
                // Turn 0 is the unrotated NORTH shape, and each later turn is derived from the
                // turn before it.
                SHAPES[0][half][column] = shape.m_83296_();
                // Each turn rotates the previous shape a quarter turn about the vertical axis.
                for (int turn = 1; turn < 4; turn++) {
                    // A one-element array is used because the lambda can only capture effectively
                    // final locals, yet it must keep replacing the accumulated shape.
                    VoxelShape[] rotated = {Shapes.m_83040_()};
                    // Each box maps (x, z) to (1 - z, x) in block units; for example, a box at x
                    // 0..0.25, z 0..0.5 becomes x 0.5..1, z 0..0.25.
                    SHAPES[turn - 1][half][column].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> rotated[0] =
                            Shapes.m_83110_(rotated[0], Shapes.m_83048_(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
                    SHAPES[turn][half][column] = rotated[0].m_83296_();
                }
            }
        }
    }

    public AdventurersBoardBlock() {
        // The state lambda returns 10 only for upper parts outside column 1, the same parts that
        // carry the lit box, and 0 for all others.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283825_)
                .m_60978_(2.5F)
                .m_60918_(SoundType.f_56736_)
                .m_60955_()
                .m_278166_(PushReaction.BLOCK)
                .m_60953_(state -> state.m_61143_(HALF) == DoubleBlockHalf.UPPER && state.m_61143_(COLUMN) != 1 ? 10 : 0));
        // The default state is the anchor part facing NORTH, and partState derives every part from
        // it.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(COLUMN, 1)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // Only server players that pass StatsAccess.reachable get the ranking, and it opens for
        // the clicked part's position rather than for the anchor.
        if (player instanceof ServerPlayer serverPlayer && StatsAccess.reachable(serverPlayer, pos)) {
            StatsNetwork.openRanking(serverPlayer, pos);
        }
        // The result depends only on level.m_5776_(), whether or not the ranking was opened.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, COLUMN, HALF);
    }

    /** Maps a part position to the anchor (lower middle part). */
    public static BlockPos anchor(BlockPos pos, BlockState state) {
        // Steps 1 - COLUMN along the direction FACING.m_122427_() gives, and moves one step down
        // for upper parts. For COLUMN 0 that is one step along the direction, and for COLUMN 2 one
        // step back.
        return pos.m_5484_(state.m_61143_(FACING).m_122427_(), 1 - state.m_61143_(COLUMN)).m_6625_(state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 1 : 0);
    }

    /** Part position from the anchor (lower middle part). */
    public static BlockPos partPosition(BlockPos anchor, Direction facing, int column, int half) {
        // This is the inverse of anchor: column 0 sits one step back and column 2 one step along
        // the same direction, and half 1 is one m_6630_ step above the anchor.
        return anchor.m_5484_(facing.m_122427_(), column - 1).m_6630_(half);
    }

    /**
     * Any half other than 0 yields UPPER.
     */
    public BlockState partState(Direction facing, int column, int half) {
        return m_49966_().m_61124_(FACING, facing).m_61124_(COLUMN, column)
                .m_61124_(HALF, half == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The turn numbers match the rotation order built in the static block, and any other
        // FACING value falls back to the NORTH shapes.
        int turn = switch (state.m_61143_(FACING)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        return SHAPES[turn][state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? 0 : 1][state.m_61143_(COLUMN)];
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The check works from the anchor, so every part tests the same two supports under the
        // lower outer parts; the space under the middle column is not checked.
        BlockPos anchor = anchor(pos, state);
        Direction facing = state.m_61143_(FACING);
        for (int column : new int[] {0, 2}) {
            BlockPos support = partPosition(anchor, facing, column, 0).m_7495_();
            // A support where m_46805_ is false is skipped, so it cannot fail the check.
            if (level.m_46805_(support) && !level.m_8055_(support).m_60783_(level, support, Direction.UP)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // When the check fails, the part becomes the default state of Blocks.f_50016_, the same
        // state dismantle uses for removal.
        return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }

    private boolean matches(BlockState state, Direction facing, int column, int half) {
        // Compares by identity with the state partState builds, so a part with a different facing,
        // column or half, or a block of another kind, never matches.
        return state == partState(facing, column, half);
    }

    /** Places the six parts of a fresh assembly. Returns false, restoring the touched positions, when a part cannot be placed. */
    public boolean assemble(Level level, BlockPos anchor, Direction facing) {
        // Positions and their prior states are kept in step by index for the rollback below.
        var previous = new ArrayList<BlockPos>();
        var previousStates = new ArrayList<BlockState>();
        // Keeps the parts being overwritten from dismantling the set.
        DISMANTLING.set(true);
        try {
            for (int half = 0; half < 2; half++) {
                for (int column = 0; column < 3; column++) {
                    BlockPos pos = partPosition(anchor, facing, column, half);
                    // The position is recorded before placing, so the rollback also restores the
                    // position whose placement failed.
                    previous.add(pos);
                    previousStates.add(level.m_8055_(pos));
                    // Shape updates are skipped; outside snapshot capture the neighbors are notified
                    // only after all parts are placed.
                    int flags = (level.captureBlockSnapshots ? 3 : 2) | 0x10;
                    if (!level.m_7731_(pos, partState(facing, column, half), flags)) {
                        // Restores every recorded state with flags 18, which is 2 plus the 0x10
                        // bit, so the rollback also skips shape updates. DISMANTLING is still set,
                        // so parts removed here don't dismantle the set.
                        for (int i = 0; i < previous.size(); i++) {
                            level.m_7731_(previous.get(i), previousStates.get(i), 18);
                        }
                        return false;
                    }
                }
            }
        } finally {
            // Runs on both the rollback return and normal completion.
            DISMANTLING.remove();
        }
        if (!level.captureBlockSnapshots) {
            for (BlockPos pos : previous) {
                level.m_46672_(pos, this);
            }
        }
        return true;
    }

    /** Removes the surviving parts. When {@code drop}, the anchor's drops are spawned if it was not the removed part. */
    private void dismantle(Level level, BlockPos removed, BlockState state, boolean drop) {
        // Guards against re-entry: each removal below replaces a part with another block, which
        // reaches m_6810_ and would otherwise call dismantle again.
        if (DISMANTLING.get()) {
            return;
        }
        // The anchor and facing come from the removed part's own state, and only positions still
        // holding the matching part state are cleared.
        BlockPos anchor = anchor(removed, state);
        Direction facing = state.m_61143_(FACING);
        DISMANTLING.set(true);
        try {
            BlockState anchorState = level.m_8055_(anchor);
            // Drops are spawned at the anchor only while it still holds the lower middle state.
            // When the anchor is itself the removed part, nothing is dropped here.
            if (drop && !anchor.equals(removed) && matches(anchorState, facing, 1, 0)) {
                Block.m_49950_(anchorState, level, anchor);
            }
            for (int half = 0; half < 2; half++) {
                for (int column = 0; column < 3; column++) {
                    BlockPos pos = partPosition(anchor, facing, column, half);
                    // Removed without drops of their own.
                    if (!pos.equals(removed) && matches(level.m_8055_(pos), facing, column, half)) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 35);
                    }
                }
            }
        } finally {
            DISMANTLING.remove();
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Replacing a part with another state of this block keeps the set.
        if (!level.f_46443_ && !level.restoringBlockSnapshots && !newState.m_60713_(this)) {
            dismantle(level, pos, state, true);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && player.m_7500_()) {
            // Dismantles without drops for players where m_7500_() is true. After this runs the
            // anchor no longer matches, so a later dismantle from m_6810_ for the same set spawns
            // no anchor drops.
            dismantle(level, pos, state, false);
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation changes only FACING, and COLUMN stays the same because columns are counted
        // relative to the facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        if (mirror == Mirror.NONE) {
            return state;
        }
        // Mirroring reverses the order of the sides, so COLUMN maps to 2 - COLUMN: 0 and 2 swap
        // and the middle stays 1.
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING))).m_61124_(COLUMN, 2 - state.m_61143_(COLUMN));
    }
}
