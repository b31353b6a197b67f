// Stand-in for Minecraft 1.20.1 (this project's host stub): a player argument, given by name, resolved among the online players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    /** player() */
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        // Reads one unquoted word as a player name, while Minecraft also accepts selectors such as
        // @p and UUIDs.
        return new EntitySelector(reader.readUnquotedString());
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String player = context.getArgument(name, EntitySelector.class).playerName();
        ServerPlayer found = context.getSource().m_81377_().m_6846_().m_11255_(player);
        if (found == null) throw NO_PLAYERS_FOUND.create();
        return found;
    }
}
