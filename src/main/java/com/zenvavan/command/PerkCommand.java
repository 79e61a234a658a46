/*
 * Registers an operator command that wipes a player's perk progress: it empties the unlocked set,
 * clears every equipped slot, then has PerkManager refresh and sync the player before confirming.
 * Without an argument it acts on the executing player, and with a target argument it acts on the
 * chosen player.
 */
package com.zenvavan.command;

import com.zenvavan.perk.PerkManager;
import com.zenvavan.util.IPlayerStats;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PerkCommand {

    /**
     * Permission level 2 is required, and the bare form throws a syntax error when the command
     * source is not a player, because it reads the executor as one.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("resetperks")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    return resetPerks(context, player);
                })
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .executes(context -> {
                            class_3222 target = class_2186.method_9315(context, "target");
                            return resetPerks(context, target);
                        })
                )
        );
    }

    private static int resetPerks(CommandContext<class_2168> context, class_3222 player) throws CommandSyntaxException {
        IPlayerStats stats = (IPlayerStats) player;

        stats.setUnlockedPerks(new HashSet<>());

        String[] slots = stats.getEquippedPerks();
        // Slots are cleared by index across the array's length, so the number of slots cleared
        // follows whatever count getEquippedPerks reports.
        for (int i = 0; i < slots.length; i++) {
            stats.setEquippedPerk(i, null);
        }

        // This runs after both clears so that the refresh and sync see the fully reset state.
        PerkManager.refreshAndSync(player);

        context.getSource().method_9226(() -> class_2561.method_43470("§aПерки игрока " + player.method_5477().getString() + " сброшены."), true);
        return 1;
    }
}
