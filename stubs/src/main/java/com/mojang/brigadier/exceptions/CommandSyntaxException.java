// Stand-in for Mojang brigadier (this project's host stub): a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super();
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The readable text, without position. */
    @Override public String getMessage() { return message.getString(); }
    public Message getRawMessage() { return message; }
    public String getInput() { return input; }
    /** Where in the input it failed, -1 when unknown. */
    public int getCursor() { return cursor; }

    /** The input up to the failure, marked "<--[HERE]"; null without input. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int from = Math.max(0, cursor - 10);
        return (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
