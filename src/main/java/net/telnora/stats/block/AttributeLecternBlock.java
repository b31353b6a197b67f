/*
 * Defines a single-part lectern block with a FACING property, shapes precomputed for each of four
 * turns, and use handling that passes server players to StatsAccess and StatsNetwork. When
 * StatsAccess.grant succeeds for the player at this position, the player's stats are synced and
 * the stats screen is opened. Otherwise only the interaction result is returned.
 */
package net.telnora.stats.block;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Lectern that syncs and opens the stats screen for a player granted access on use. */
public final class AttributeLecternBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Indexed by turn: 0 NORTH, 1 EAST, 2 SOUTH and 3 WEST, as chosen in m_5940_.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[4];

    static {
        // The NORTH shape is a base 14 sixteenths square, a central stem, and three slabs that
        // step up from y 9..12 to y 13..16 as z grows from 1 to 15.
        SHAPES[0] = Shapes.m_83124_(m_49796_(1, 0, 1, 15, 3, 15),
                m_49796_(5, 3, 5, 11, 12, 11),   // stem
                m_49796_(0, 9, 1, 16, 12, 5),    // stepped top
                m_49796_(0, 11, 5, 16, 14, 10),
                m_49796_(0, 13, 10, 16, 16, 15)).m_83296_();
        // Each turn rotates the previous shape a quarter turn about the vertical axis.
        for (int turn = 1; turn < 4; turn++) {
            // Uses the same quarter-turn scheme as the board: each box's (x, z) maps to (1 - z,
            // x), and the result accumulates through a one-element array the lambda can update.
            VoxelShape[] rotated = {Shapes.m_83040_()};
            SHAPES[turn - 1].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> rotated[0] =
                    Shapes.m_83110_(rotated[0], Shapes.m_83048_(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
            SHAPES[turn] = rotated[0].m_83296_();
        }
    }

    public AttributeLecternBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283825_)
                .m_60978_(2.5F)
                .m_60918_(SoundType.f_56736_)
                .m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING values not listed in the switch fall back to the NORTH shape.
        return SHAPES[switch (state.m_61143_(FACING)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        }];
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is done as a rotation derived from the mirror and the current facing, so it
        // reuses m_6843_ instead of setting FACING directly.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // A player who is not a ServerPlayer, or whose grant fails, gets neither the sync nor the
        // screen.
        if (player instanceof ServerPlayer serverPlayer && StatsAccess.grant(serverPlayer, pos)) {
            StatsNetwork.sync(serverPlayer, "", true);
            StatsNetwork.openStats(serverPlayer, true);
        }
        // The same result is returned whether or not the screen opened, decided only by
        // level.m_5776_().
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
