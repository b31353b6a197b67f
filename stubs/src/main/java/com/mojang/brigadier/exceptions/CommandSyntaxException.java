// Stand-in for Mojang brigadier (this project's host stub): a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, -1); }

    public CommandSyntaxException(Message message, int cursor) {
        this.message = message;
        this.cursor = cursor;
    }

    /** The readable text, without position. */
    @Override public String getMessage() { return message.getString(); }
    /** Where in the input it failed, -1 when unknown. */
    public int getCursor() { return cursor; }
}
