/*
 * Registers /rumbling distance count for permission level 2 or higher, where distance is at least
 * 10 and count is 1 to 50. Each titan is a Colossal Titan placed on a half circle around the
 * source, tagged rumbling_boss and boss_mode, given 5000 max health, and marked by a lightning
 * entity at its spot. The command always returns 1.
 */
package com.zenvavan.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import daot.ColossalTitanEntity;
import daot.DannysAot;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

public class RumblingCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("rumbling")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("distance", IntegerArgumentType.integer(10))
                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 50))
                                .executes(context -> {
                                    int distance = IntegerArgumentType.getInteger(context, "distance");
                                    int count = IntegerArgumentType.getInteger(context, "count");
                                    return startRumbling(context.getSource(), distance, count);
                                }))));
    }

    private static int startRumbling(class_2168 source, int distance, int count) {
        class_3218 level = source.method_9225();

        // Титаны расставляются полукругом вокруг источника команды
        for (int i = 0; i < count; i++) {
            // Angles spread evenly over 0 to π. With count 3 and distance 20, the offsets are (20,
            // 0), (0, 20) and (-20, 0) in x and z, all on the positive-z side; count 1 uses π/2,
            // placing one titan straight along +z.
            double angle = count > 1 ? Math.PI * ((double)i / (count - 1)) : Math.PI / 2;
            double spawnX = source.method_9222().field_1352 + (distance * Math.cos(angle));
            double spawnZ = source.method_9222().field_1350 + (distance * Math.sin(angle));
            // The Y value is the level's heightmap value at the floored x and z, plus one.
            double spawnY = (double) level.method_8624(class_2902.class_2903.field_13203,
                    class_3532.method_15357(spawnX), class_3532.method_15357(spawnZ)) + 1.0;

            ColossalTitanEntity titan = new ColossalTitanEntity(DannysAot.COLOSSAL_TITAN, level);
            titan.method_5814(spawnX, spawnY, spawnZ);

            titan.method_5780("rumbling_boss");
            titan.method_5780("boss_mode");

            // The maximum is raised before the health is set, so the 5000 health is not held back
            // by the old lower maximum; both steps are skipped if the attribute is absent.
            if (titan.method_5996(class_5134.field_23716) != null) {
                titan.method_5996(class_5134.field_23716).method_6192(5000.0);
                titan.method_6033(5000.0f);
            }

            level.method_8649(titan);

            // If the lightning entity cannot be created it is skipped, and the titan is still
            // spawned.
            class_1538 lightning = class_1299.field_6112.method_5883(level);
            if (lightning != null) {
                lightning.method_5814(spawnX, spawnY, spawnZ);
                level.method_8649(lightning);
            }
        }

        // The count shown is the requested one; the spawn results above are not checked.
        source.method_9226(() -> class_2561.method_43470("The Rumbling has started! " + count + " Colossals spawned.")
                .method_27695(class_124.field_1079, class_124.field_1067), true);
        return 1;
    }
}
