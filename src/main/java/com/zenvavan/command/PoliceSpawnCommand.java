/*
 * Registers an operator command that spawns a villager outfitted as police at the executor's block
 * position. spawnPolice does the work and is public, so it can be called with any source, world
 * and position.
 */
package com.zenvavan.command;

import com.zenvavan.util.PoliceGearHelper;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class PoliceSpawnCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnpolice")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_3218 level = context.getSource().method_9225();
                    class_2338 pos = class_2338.method_49638(context.getSource().method_9222());
                    spawnPolice(context.getSource(), level, pos);
                    return 1;
                }));
    }

    /**
     * The villager is centered on the block horizontally: a source at (10.7, 64.2, -3.4) floors to
     * block (10, 64, -4) and spawns at (10.5, 64, -3.5). A null from creation returns with no
     * message, while the command still reports 1.
     */
    public static void spawnPolice(class_2168 source, class_3218 level, class_2338 pos) {
        class_1646 officer = class_1299.field_6077.method_5883(level);
        if (officer == null) return;

        officer.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // Gear is applied before the entity is added to the world.
        PoliceGearHelper.equipAsPolice(officer);
        level.method_8649(officer);

        source.method_9226(() -> class_2561.method_43471("command.zenvavan.police.spawn_success"), true);
    }
}
