/*
 * Registers the operator-only reputation command with set, add and get branches, each taking a
 * wall name and an optional target player that defaults to the executor. Wall names are suggested
 * in lower case and parsed back regardless of case, and an unknown name produces an error listing
 * every valid wall and a result of 0. Set and add write through IPlayerStats and then read the
 * value back, so the feedback and the command result show what is stored. Only add is refused when
 * reputation is disabled in MaxonConfig.
 */
package com.zenvavan.command;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ReputationCommand {
    /**
     * Brigadier rejects out-of-bounds amounts before any handler runs: set accepts 0 to 100 and
     * add accepts -100 to 100. The wall is read as a single word, and in every branch the target
     * argument is optional.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("reputation")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("wall", StringArgumentType.word())
                                .suggests(ReputationCommand::suggestWalls)
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, 100))
                                        .executes(ctx -> setRep(ctx, ctx.getSource().method_9207()))
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> setRep(ctx, class_2186.method_9315(ctx, "target")))))))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("wall", StringArgumentType.word())
                                .suggests(ReputationCommand::suggestWalls)
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(-100, 100))
                                        .executes(ctx -> addRep(ctx, ctx.getSource().method_9207()))
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(ctx -> addRep(ctx, class_2186.method_9315(ctx, "target")))))))
                .then(class_2170.method_9247("get")
                        .then(class_2170.method_9244("wall", StringArgumentType.word())
                                .suggests(ReputationCommand::suggestWalls)
                                .executes(ctx -> getRep(ctx, ctx.getSource().method_9207()))
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .executes(ctx -> getRep(ctx, class_2186.method_9315(ctx, "target")))))));
    }

    private static CompletableFuture<Suggestions> suggestWalls(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        // Offers each enum constant's name in lower case, filtered against what the user has typed
        // so far.
        return class_2172.method_9264(Arrays.stream(Wall.values()).map(w -> w.name().toLowerCase(Locale.ROOT)), builder);
    }

    private static Wall parseWall(CommandContext<class_2168> ctx) {
        String raw = StringArgumentType.getString(ctx, "wall");
        try {
            // Upper-casing with Locale.ROOT maps the lower-case suggestions back to constant names
            // the same way under any default locale. An unknown name yields null instead of
            // letting the exception escape, which leaves each handler to report it.
            return Wall.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int setRep(CommandContext<class_2168> ctx, class_3222 target) {
        Wall wall = parseWall(ctx);
        if (wall == null) {
            ctx.getSource().method_9213(invalidWallMessage());
            return 0;
        }
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        ((IPlayerStats) target).setReputation(wall, amount);
        // The value is read back after writing, so if setReputation adjusts the amount, the
        // adjusted value is what gets reported and returned.
        int result = ((IPlayerStats) target).getReputation(wall);
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "command.zenvavan.reputation.set", wall.nameRu, target.method_5477(), result), true);
        return result;
    }

    private static int addRep(CommandContext<class_2168> ctx, class_3222 target) {
        Wall wall = parseWall(ctx);
        if (wall == null) {
            ctx.getSource().method_9213(invalidWallMessage());
            return 0;
        }
        // This check runs after wall parsing, so a bad wall name is reported even while reputation
        // is disabled; set and get make no such check.
        if (!MaxonConfig.isReputationEnabled()) {
            ctx.getSource().method_9213(class_2561.method_43471("command.zenvavan.reputation.disabled"));
            return 0;
        }
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        ((IPlayerStats) target).addReputation(wall, amount);
        // The result is the new stored total; for example, a stored 40 plus an amount of -15
        // reports 25 if addReputation keeps the plain sum.
        int result = ((IPlayerStats) target).getReputation(wall);
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "command.zenvavan.reputation.add", amount, wall.nameRu, target.method_5477(), result), true);
        return result;
    }

    private static int getRep(CommandContext<class_2168> ctx, class_3222 target) {
        Wall wall = parseWall(ctx);
        if (wall == null) {
            ctx.getSource().method_9213(invalidWallMessage());
            return 0;
        }
        int result = ((IPlayerStats) target).getReputation(wall);
        // Passing false keeps this feedback to the executor instead of broadcasting it to other
        // operators as set and add do.
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "command.zenvavan.reputation.get", target.method_5477(), wall.nameRu, result), false);
        return result;
    }

    private static class_2561 invalidWallMessage() {
        StringBuilder names = new StringBuilder();
        for (Wall w : Wall.values()) {
            // A separator is added only once something has been written, so the list reads like
            // "a, b, c" with no leading or trailing comma.
            if (names.length() > 0) names.append(", ");
            names.append(w.name().toLowerCase(Locale.ROOT));
        }
        return class_2561.method_43469("command.zenvavan.reputation.invalid_wall", names.toString());
    }
}
