// Stand-in for Brigadier CommandSyntaxException: a parse or execution error with the input position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Passing false disables the stack trace entirely, whereas Brigadier records one by
        // default through its ENABLE_COMMAND_STACK_TRACES flag.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString()
                : message.getString() + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() { return message; }

    /** The input up to the error, cut to its last characters, with a marker: "...et maria<--[HERE]". */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int end = Math.min(input.length(), cursor);
        StringBuilder out = new StringBuilder();
        if (end > CONTEXT_AMOUNT) out.append("...");
        out.append(input, Math.max(0, end - CONTEXT_AMOUNT), end);
        return out.append("<--[HERE]").toString();
    }

    public CommandExceptionType getType() { return type; }

    public String getInput() { return input; }

    public int getCursor() { return cursor; }
}
