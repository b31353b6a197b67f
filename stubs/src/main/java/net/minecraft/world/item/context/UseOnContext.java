// Stand-in for Minecraft 1.20.1 (this project's host stub): a player using an item on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds the level, player, hand, stack and block hit of one use on a block; the clicked position
 * and face are read from the hit.
 */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** getClickedPos */
    public BlockPos m_8083_() { return hit.m_82425_(); }
    /** getClickedFace */
    public Direction m_43719_() { return hit.m_82434_(); }
    /** getLevel */
    public Level m_43725_() { return level; }
    /** getPlayer */
    public Player m_43723_() { return player; }
    /** getItemInHand */
    public ItemStack m_43722_() { return stack; }
    public InteractionHand hand() { return hand; }
    public BlockHitResult hit() { return hit; }
    /** getHorizontalDirection: where the player looks */
    public Direction m_8125_() { return player == null ? Direction.NORTH : Direction.m_122364_(player.m_146908_()); }
}
