// Stand-in for Mojang brigadier (this project's host stub): a fixed word of a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() { return literal; }
    @Override public String getName() { return literal; }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        int end = reader.getCursor() + literal.length();
        String s = reader.getString();
        // Returns false on a mismatch, where brigadier's node throws a CommandSyntaxException for
        // an incorrect literal.
        if (!s.startsWith(literal, reader.getCursor()) || end < s.length() && s.charAt(end) != ' ') return false;
        reader.setCursor(end);
        return true;
    }
}
