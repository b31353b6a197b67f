// Stand-in for Minecraft 1.20.1 (this project's host stub): an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() { return block; }

    @Override
    public String m_5524_() {
        var id = BuiltInRegistries.BLOCK.m_7981_(block);
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /** place: the block's placement state, if canPlace, is placed by placeBlock; one item is used up outside Creative */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        if (state == null || !m_40610_(context, state) || !m_7429_(context, state)) return InteractionResult.FAIL;
        // Unlike vanilla, the placed block gets no setPlacedBy call, block-entity data or
        // placement sound before the item is used up.
        Player player = context.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(context.m_43725_().m_5776_());
    }

    /** canPlace: the state survives there and nothing stands in the way */
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        Player player = context.m_43723_();
        CollisionContext collision = player == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(player);
        return state.m_60710_(context.m_43725_(), context.m_8083_())
                && context.m_43725_().m_45752_(state, context.m_8083_(), collision);
    }

    /** placeBlock */
    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
    }
}
