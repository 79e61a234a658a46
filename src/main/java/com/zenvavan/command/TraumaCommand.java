/*
 * Operator-only "trauma" command that adds or heals a trauma on a target player by delegating to
 * TraumaManager. Both branches upper-case the type word and look it up as a TraumaType. Add first
 * checks the MaxonConfig.ALLOW_INJURES game rule, then confirms through IPlayerStats that the
 * trauma was actually applied. Heal also accepts the word ALL and syncs each healed type. Both
 * return 1 on success and 0 on any reported failure.
 */
package com.zenvavan.command;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaManager;
import com.zenvavan.util.TraumaType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TraumaCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("trauma")
                .requires(source -> source.method_9259(2)) // Только для операторов уровня 2
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .then(class_2170.method_9244("type", StringArgumentType.word())
                                        .suggests((context, builder) -> class_2172.method_9265(getTraumaSuggestions(false), builder))
                                        .executes(TraumaCommand::addTrauma)
                                )
                        )
                )
                .then(class_2170.method_9247("heal")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .then(class_2170.method_9244("type", StringArgumentType.word())
                                        .suggests((context, builder) -> class_2172.method_9265(getTraumaSuggestions(true), builder))
                                        .executes(TraumaCommand::healTrauma)
                                )
                        )
                )
        );
    }

    /**
     * Builds tab suggestions from every TraumaType name. Only heal passes true, so ALL is
     * suggested there and not for add.
     */
    private static List<String> getTraumaSuggestions(boolean includeAll) {
        List<String> suggestions = Arrays.stream(TraumaType.values())
                .map(Enum::name)
                .collect(Collectors.toList());
        if (includeAll) {
            suggestions.add("ALL");
        }
        return suggestions;
    }

    /**
     * The game-rule check runs before the type is parsed, so with injuries disabled even an
     * invalid type gets the disabled message.
     */
    private static int addTrauma(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "target");
        // Upper-casing with Locale.ROOT lets lower-case input match the upper-case constant names,
        // whatever the server's default locale is.
        String typeStr = StringArgumentType.getString(context, "type").toUpperCase(Locale.ROOT);

        if (!player.method_37908().method_8450().method_8355(MaxonConfig.ALLOW_INJURES)) {
            context.getSource().method_9213(class_2561.method_43470("Травмы отключены: /gamerule allowInjures true"));
            return 0;
        }

        try {
            TraumaType type = TraumaType.valueOf(typeStr);
            // applyMonsterTrauma can leave the player without the trauma, so the hasTrauma check
            // afterwards decides success. The error text points to the configured duration as the
            // cause.
            TraumaManager.applyMonsterTrauma(player, type);

            if (!((IPlayerStats) player).hasTrauma(type)) {
                context.getSource().method_9213(class_2561.method_43470("Травма не применена: проверьте её длительность в конфиге."));
                return 0;
            }

            context.getSource().method_9226(() -> class_2561.method_43470("§aТравма " + type + " нанесена игроку " + player.method_5477().getString() + " по правилам монстра."), true);
            return 1;
        } catch (IllegalArgumentException e) {
            context.getSource().method_9213(class_2561.method_43470("§cНеизвестный тип травмы. Используйте: HEAD, BODY, ARMS, LEGS"));
            return 0;
        }
    }

    /**
     * Healing has no game-rule check, so traumas can be removed even while injuries are disabled.
     */
    private static int healTrauma(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "target");
        String typeStr = StringArgumentType.getString(context, "type").toUpperCase(Locale.ROOT);

        // ALL is tested before valueOf, so it never reaches the enum lookup. It heals and syncs
        // each type in turn and always returns 1.
        if (typeStr.equals("ALL")) {
            for (TraumaType type : TraumaType.values()) {
                TraumaManager.healTrauma(player, type);
                TraumaManager.syncTrauma(player, type);
            }
            context.getSource().method_9226(() -> class_2561.method_43470("§aВсе травмы игрока " + player.method_5477().getString() + " исцелены."), true);
        } else {
            try {
                TraumaType type = TraumaType.valueOf(typeStr);
                TraumaManager.healTrauma(player, type);
                // Sync is called right after the heal for the same type, in the same order as the
                // ALL loop.
                TraumaManager.syncTrauma(player, type);
                context.getSource().method_9226(() -> class_2561.method_43470("§aТравма " + type + " исцелена у " + player.method_5477().getString()), true);
            } catch (IllegalArgumentException e) {
                context.getSource().method_9213(class_2561.method_43470("§cНеизвестный тип травмы."));
                return 0;
            }
        }
        return 1;
    }
}
