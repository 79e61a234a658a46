// Stand-in for Brigadier CommandContext: source, parsed arguments and command of one parsed command line.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    private final List<CommandNode<S>> nodes;
    private final StringRange range;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
                          List<CommandNode<S>> nodes, StringRange range) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.nodes = nodes;
        this.range = range;
    }

    public S getSource() { return source; }

    public String getInput() { return input; }

    public Command<S> getCommand() { return command; }

    public List<CommandNode<S>> getNodes() { return nodes; }

    public StringRange getRange() { return range; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        // isInstance fails for primitive classes such as int.class, which Brigadier maps to their
        // wrapper first, so callers here must pass Integer.class.
        if (!clazz.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
                    + ", not " + clazz);
        }
        return (V) result;
    }
}
