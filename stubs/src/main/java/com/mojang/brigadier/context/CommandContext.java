// Stand-in for Mojang brigadier (this project's host stub): the source and parsed arguments of a command being run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    /**
     * Values are held directly here, where brigadier's context keeps ParsedArgument objects
     * holding a text range and a result.
     */
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        @SuppressWarnings("unchecked")
        Class<V> boxed = (Class<V>) MethodType.methodType(type).wrap().returnType();
        if (!boxed.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a " + value.getClass().getName() + ", not a " + type.getName());
        }
        return boxed.cast(value);
    }
}
