// Stand-in for Minecraft 1.20.1 (this project's host stub): placing a block: into the clicked block if it can be replaced, else beside it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.hand(), context.m_43722_(), context.hit());
        BlockPos clicked = context.hit().m_82425_();
        replaceClicked = context.m_43725_().m_8055_(clicked).m_60629_(this);
        pos = replaceClicked ? clicked : clicked.m_121945_(context.hit().m_82434_());
    }

    /** at: the same use aimed at another position */
    public static BlockPlaceContext m_43644_(BlockPlaceContext context, BlockPos pos, Direction face) {
        return new BlockPlaceContext(new UseOnContext(context.m_43725_(), context.m_43723_(), context.hand(),
                context.m_43722_(), new BlockHitResult(Vec3.m_82512_(pos), face, pos, false)));
    }

    @Override public BlockPos m_8083_() { return pos; }

    /** canPlace */
    public boolean m_7059_() { return replaceClicked || m_43725_().m_8055_(pos).m_60629_(this); }
}
