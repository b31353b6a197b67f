// Stand-in for Mojang brigadier (this project's host stub): parses a command line along the tree and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected a space after the argument, but found more text"));

    private final RootCommandNode<S> root = new RootCommandNode<>();


    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs one command line (no leading slash); words are separated by single spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Redirect targets are never followed and nothing forks: brigadier resolves redirects such
        // as /execute's, but this stub only walks children down to a node with a command and runs
        // it.
        CommandContext<S> context = parse(root, new StringReader(input), source, new HashMap<>());
        return context.getCommand().run(context);
    }

    /**
     * Tries the usable children of node (literals first, then arguments in registration order) and
     * returns the first complete parse; otherwise throws the failure that got furthest.
     */
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
            return new CommandContext<>(source, args, node.getCommand());
        }
        if (node != root) reader.skip();
        int start = reader.getCursor();
        List<CommandNode<S>> children = new ArrayList<>();
        node.getChildren().stream().filter(c -> c instanceof LiteralCommandNode).forEach(children::add);
        node.getChildren().stream().filter(c -> !(c instanceof LiteralCommandNode)).forEach(children::add);
        CommandSyntaxException best = null;
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArgs = new HashMap<>(args);
            try {
                if (!child.parse(reader, childArgs)) continue;
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
                return parse(child, reader, source, childArgs);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
            reader.setCursor(start);
        }
        if (best != null) throw best;
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }
}
