// Stand-in for Minecraft 1.20.1 (this project's host stub): /gamemode <mode> <player>.
package net.minecraft.server.commands;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class GameModeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var root = Commands.m_82127_("gamemode").requires(source -> source.m_6761_(2));
        for (GameType type : GameType.values()) {
            root.then(Commands.m_82127_(type.name().toLowerCase(Locale.ROOT)).then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "target");
                        player.m_143403_(type);
                        // The change is reported even when the player already had that mode;
                        // vanilla reports and counts only an actual change.
                        context.getSource().m_288197_(() -> Component.m_237113_("Set " + player.m_5446_().getString()
                                + "'s game mode to " + type.name().toLowerCase(Locale.ROOT)), true);
                        return 1;
                    })));
        }
        dispatcher.register(root);
    }
}
