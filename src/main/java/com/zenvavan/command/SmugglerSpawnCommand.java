/*
 * Registers an operator command that spawns a villager, marked as a smuggler by
 * SmugglerTradeHelper, horizontally centered in the block the executor stands in. spawnSmuggler is
 * public and takes the source, world and position explicitly.
 */
package com.zenvavan.command;

import com.zenvavan.util.SmugglerTradeHelper;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class SmugglerSpawnCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnsmuggler")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_3218 level = context.getSource().method_9225();
                    class_2338 pos = class_2338.method_49638(context.getSource().method_9222());
                    spawnSmuggler(context.getSource(), level, pos);
                    return 1;
                }));
    }

    /**
     * The +0.5 offsets put the villager in the middle of the floored block, so block (3, 70, -8)
     * gives (3.5, 70, -7.5). A null from creation ends the method silently, yet the command still
     * returns 1.
     */
    public static void spawnSmuggler(class_2168 source, class_3218 level, class_2338 pos) {
        class_1646 smuggler = class_1299.field_6077.method_5883(level);
        if (smuggler == null) return;

        smuggler.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // The villager is marked before it is added to the world.
        SmugglerTradeHelper.markAsSmuggler(smuggler);
        level.method_8649(smuggler);

        source.method_9226(() -> class_2561.method_43471("command.zenvavan.smuggler.spawn_success"), true);
    }
}
