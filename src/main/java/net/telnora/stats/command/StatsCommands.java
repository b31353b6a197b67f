/*
 * Registers the /elementarystats command tree when Forge raises its command registration event.
 * info only reads a player's stats state and reports it. addxp, setlevel, addpoints and reset each
 * go through change, which resolves the target player, applies one StatsService operation, saves
 * that player and sends a success message.
 */
package net.telnora.stats.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;

import net.telnora.stats.domain.ProgressionRules;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.mixin.PlayerListSaveInvoker;
import net.telnora.stats.service.StatsService;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class StatsCommands {
    private StatsCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Every subcommand sits under this root, so all of them inherit the permission level 2
        // requirement.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("elementarystats")
                .requires(source -> source.m_6761_(2));
        root.then(Commands.m_82127_("info").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .executes(context -> {
                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                    // Read-only: nothing is saved, and the feedback flag is false, unlike the true
                    // flag used by change.
                    StatsState state = StatsService.state(player);
                    context.getSource().m_288197_(
                            () -> Component.m_237110_(
                                    "elementarystats.command.info",
                                    player.m_5446_(), state.level(),
                                    state.experience(), state.availablePoints(), state.investments().toString()),
                            false);
                    return 1;
                })));
        root.then(Commands.m_82127_("addxp").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", LongArgumentType.longArg(0, ProgressionRules.MAX_XP))
                .executes(context -> change(context, player -> StatsService.award(
                        player, LongArgumentType.getLong(context, "amount"), false))))));
        root.then(Commands.m_82127_("setlevel").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 10_000))
                .executes(context -> change(context, player -> StatsService.setLevel(
                        player, IntegerArgumentType.getInteger(context, "level")))))));
        root.then(Commands.m_82127_("addpoints").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", LongArgumentType.longArg(0, ProgressionRules.MAX_POINTS))
                .executes(context -> change(context, player -> StatsService.addPoints(
                        player, LongArgumentType.getLong(context, "amount")))))));
        root.then(Commands.m_82127_("reset").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .executes(context -> change(context, StatsService::resetInvestments))));
        event.getDispatcher().register(root);
    }

    private static int change(CommandContext<CommandSourceStack> context,
            Consumer<ServerPlayer> action) throws CommandSyntaxException {
        // The player is resolved before the action, so a selector that does not match one player
        // fails with Brigadier's own error and nothing is changed.
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        try {
            action.accept(player);
        } catch (IllegalArgumentException exception) {
            throw new SimpleCommandExceptionType(Component.m_237115_("elementarystats.command.invalid")).create();
        }
        ((PlayerListSaveInvoker) player.f_8924_.m_6846_()).elementaryStats$save(player);
        context.getSource().m_288197_(
                () -> Component.m_237110_("elementarystats.command.updated", player.m_5446_()), true);
        // Returns 1 as the success count for the single targeted player.
        return 1;
    }
}
