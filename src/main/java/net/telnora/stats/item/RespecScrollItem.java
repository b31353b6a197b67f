/*
 * Takes back a player's stat investments through a use that is held for a fixed time. Starting the
 * use is refused on the server when the investment map is empty, and each tick of the use plays
 * effects. Finishing the use sums the invested points, calls StatsService.resetInvestments, may
 * remove one scroll, passes 20 with this item to the m_36335_() object, and saves the player
 * through PlayerListSaveInvoker. The start and finish paths both read their investments from
 * StatsService.
 */
package net.telnora.stats.item;

import java.util.List;

import net.telnora.stats.mixin.PlayerListSaveInvoker;
import net.telnora.stats.service.StatsService;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class RespecScrollItem extends Item {
    /**
     * This value is returned as the use length, and the per-tick callback uses it as an upper
     * bound and as the tick that triggers the sound.
     */
    public static final int USE_DURATION_TICKS = 40;

    public RespecScrollItem() {
        super(new Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns the stack through m_19100_ when the held stack is not this item, when m_5833_ or
        // m_6117_ is true, or when m_41519_ on the m_36335_() object reports this item.
        if (!stack.m_150930_(this) || player.m_5833_() || player.m_6117_()
                || player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The empty check runs only for a ServerPlayer. On the client the use still starts, and
        // the finish path repeats the check.
        if (player instanceof ServerPlayer serverPlayer
                && StatsService.state(serverPlayer).investments().isEmpty()) {
            serverPlayer.m_5661_(Component.m_237115_("elementarystats.scroll.empty"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_DURATION_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        // Ticks outside 1..40 and any call on the client do nothing, so the effects come only from
        // the server.
        if (!(level instanceof ServerLevel serverLevel) || remainingTicks <= 0
                || remainingTicks > USE_DURATION_TICKS) {
            return;
        }
        // remainingTicks counts down from 40, so the sound plays once on the first tick. Particles
        // follow at 40, 36, ..., 4, which is ten bursts of 3.
        if (remainingTicks == USE_DURATION_TICKS) {
            serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8F, 1.0F);
        }
        if (remainingTicks % 4 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123809_, entity.m_20185_(),
                    entity.m_20186_() + 1.0, entity.m_20189_(), 3, 0.3D, 0.35D, 0.3D, 0.05D);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player)) return stack;
        // The refund proceeds only while this same stack object is still the active one and
        // m_21212_() is 0. Any mismatch returns the stack unchanged.
        if (!stack.m_150930_(this) || player.m_5833_() || !player.m_6117_()
                || player.m_21211_() != stack || player.m_21212_() != 0) {
            return stack;
        }
        // The points are summed as long so that many large int values cannot overflow; for
        // example, investments of 3 and 5 give 8. The sum is taken before the reset, so the
        // message reports the total that was held beforehand.
        long refunded = StatsService.state(player).investments().values().stream()
                .mapToLong(Integer::longValue)
                .sum();
        if (refunded == 0L) {
            player.m_5661_(Component.m_237115_("elementarystats.scroll.empty"), true);
            return stack;
        }
        StatsService.resetInvestments(player);
        // When f_35937_ is set the stack stays whole; otherwise one scroll is removed.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        player.m_36335_().m_41524_(this, 20);
        ((PlayerListSaveInvoker) player.f_8924_.m_6846_()).elementaryStats$save(player);
        player.m_284548_().m_8767_(ParticleTypes.f_123748_, player.m_20185_(),
                player.m_20186_() + 1.0, player.m_20189_(), 18, 0.45D, 0.55D, 0.45D, 0.05D);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11887_, SoundSource.PLAYERS, 0.8F, 1.15F);
        // The refunded total is passed as the argument of the message key.
        player.m_5661_(Component.m_237110_("elementarystats.scroll.refunded", refunded), true);
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("elementarystats.scroll.description").m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("elementarystats.scroll.use").m_130940_(ChatFormatting.GOLD));
    }
}
