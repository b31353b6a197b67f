// Stand-in for Mojang brigadier (this project's host stub): parses one argument of a command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads the argument at the cursor; on failure throws, with the cursor where it failed. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
