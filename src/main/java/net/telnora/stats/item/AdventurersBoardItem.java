/*
 * Places a board that spans several blocks from one item. The placement check walks the six
 * positions that AdventurersBoardBlock.partPosition gives for three columns by two halves, using
 * the facing from the placed state, and rejects the whole placement if any one position fails.
 * Once all six pass, the actual placement is delegated to the block's assemble method, so the
 * check and assemble must agree on the same grid.
 */
package net.telnora.stats.item;

import java.util.List;

import net.telnora.stats.block.AdventurersBoardBlock;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class AdventurersBoardItem extends BlockItem {
    public AdventurersBoardItem(Block block) {
        super(block, new Item.Properties().m_41487_(16));
    }

    @Override
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        if (!super.m_40610_(context, state)) return false;
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos origin = context.m_8083_();
        Direction facing = state.m_61143_(AdventurersBoardBlock.FACING);
        AdventurersBoardBlock board = (AdventurersBoardBlock) m_40614_();
        // With no player the collision test falls back to m_82749_, and the per-player tests
        // further down are skipped entirely.
        CollisionContext collisionContext = player == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(player);
        // half runs 0..1 and column 0..2, so six positions are tested, and the first failure
        // returns false without checking the rest.
        for (int half = 0; half < 2; half++) {
            for (int column = 0; column < 3; column++) {
                BlockPos target = AdventurersBoardBlock.partPosition(origin, facing, column, half);
                // Each target gets its own BlockPlaceContext, so the existing block's test sees
                // that position. The collision test uses the part state for that column and half
                // rather than the placed state.
                if (level.m_151570_(target)
                        || !level.m_6857_().m_61937_(target)
                        || !level.m_46805_(target)
                        || !level.m_8055_(target).m_60629_(BlockPlaceContext.m_43644_(context, target, context.m_43719_()))
                        || !level.m_45752_(board.partState(facing, column, half), target, collisionContext)) {
                    return false;
                }
                if (player != null
                        && (!level.m_7966_(player, target)
                        || !player.m_36204_(target, context.m_43719_(), context.m_43722_()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        // The result is whatever assemble returns for the clicked position and the facing stored
        // in the state.
        return ((AdventurersBoardBlock) m_40614_()).assemble(
                context.m_43725_(),
                context.m_8083_(),
                state.m_61143_(AdventurersBoardBlock.FACING));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Adds one gray line built from the board's tooltip key.
        tooltip.add(Component.m_237115_("block.elementarystats.adventurers_board.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
