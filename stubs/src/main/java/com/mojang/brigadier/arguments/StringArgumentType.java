// Stand-in for Mojang brigadier (this project's host stub): a single word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringArgumentType implements ArgumentType<String> {
    private static final SimpleCommandExceptionType EXPECTED_WORD = new SimpleCommandExceptionType(new LiteralMessage("Expected a word"));

    private StringArgumentType() {}

    /** Letters, digits and _ - . + */
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readUnquotedString();
        if (word.isEmpty()) throw EXPECTED_WORD.createWithContext(reader);
        return word;
    }
}
