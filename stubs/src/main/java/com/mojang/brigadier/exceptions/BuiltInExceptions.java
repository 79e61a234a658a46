// Stand-in for Brigadier's built-in errors (reader, argument bounds, dispatcher), with readable English messages.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Brigadier keeps these private behind accessors reached through
 * CommandSyntaxException.BUILT_IN_EXCEPTIONS; here they are public constants.
 */
public final class BuiltInExceptions {
    private BuiltInExceptions() { }

    private static Dynamic2CommandExceptionType bound(String kind, String side) {
        return new Dynamic2CommandExceptionType((found, limit) ->
                new LiteralMessage(kind + " must not be " + side + " than " + limit + ", found " + found));
    }

    private static DynamicCommandExceptionType invalid(String kind) {
        return new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid " + kind + " '" + v + "'"));
    }

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = bound("Integer", "less");
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = bound("Integer", "more");
    public static final DynamicCommandExceptionType LITERAL_INCORRECT =
            new DynamicCommandExceptionType(v -> new LiteralMessage("Expected literal " + v));
    public static final SimpleCommandExceptionType READER_EXPECTED_START_OF_QUOTE = simple("Expected quote to start a string");
    public static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
    /**
     * Brigadier's message ends with "in quoted string"; this one stops after the quoted character.
     */
    public static final DynamicCommandExceptionType READER_INVALID_ESCAPE = invalid("escape sequence");
    public static final DynamicCommandExceptionType READER_INVALID_INT = invalid("integer");
    public static final SimpleCommandExceptionType READER_EXPECTED_INT = simple("Expected integer");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown or incomplete command");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
            simple("Expected whitespace to end one argument, but found trailing data");
}
