// Stand-in for Minecraft 1.20.1 (this project's host stub): /xp add <player> <amount> points.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ExperienceCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only "add … points" exists here; vanilla /xp also has set, query and a levels unit.
        dispatcher.register(Commands.m_82127_("xp").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("add").then(Commands.m_82129_("targets", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                .then(Commands.m_82127_("points").executes(context -> {
                                    ServerPlayer player = EntityArgument.m_91474_(context, "targets");
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    player.m_6756_(amount);
                                    context.getSource().m_288197_(() -> Component.m_237113_("Gave " + amount
                                            + " experience points to " + player.m_5446_().getString()), true);
                                    return 1;
                                }))))));
    }
}
