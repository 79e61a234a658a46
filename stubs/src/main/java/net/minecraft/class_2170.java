// Stand-in for Minecraft 1.21.1 CommandManager (class_2170): the server's dispatcher, builders, and running typed commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

public class class_2170 {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The dispatcher starts empty, so it holds only the commands registered on it afterwards; the
     * game's manager registers every vanilla command when it is built.
     */
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public enum class_5364 { field_25419, field_25420, field_25421 }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a typed command line (a leading '/' is dropped) as the source; errors go to the source. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        method_9249(dispatcher.parse(line, source), line);
    }

    public void method_9249(ParseResults<class_2168> parse, String command) {
        class_2168 source = parse.getContext().getSource();
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            Message raw = e.getRawMessage();
            source.method_9213(raw instanceof class_2561 text ? text : class_2561.method_43470(raw.getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                String input = e.getInput();
                int cursor = Math.min(input.length(), e.getCursor());
                // The context line is plain text; the game's version styles it and adds a click
                // event that puts the command back in the chat box.
                source.method_9213(class_2561.method_43470((cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10))
                        + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }
}
