package com.zenvavan.util;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Frees animals in Paradis that are stuck inside blocks (spawned into walls or terrain): every two
 * seconds each such animal is lifted to the lowest free spot up to 10 blocks above it.
 */
public final class ParadisAnimalUnstucker {

    private static final class_5321<class_1937> PARADIS =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    private static final int INTERVAL_TICKS = 40;

    private static final int MAX_LIFT = 10;

    private static int tickCounter = 0;

    private ParadisAnimalUnstucker() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++tickCounter < INTERVAL_TICKS) return;
            tickCounter = 0;

            class_3218 paradis = server.method_3847(PARADIS);
            if (paradis == null) return;
            for (class_1297 entity : paradis.method_27909()) {
                if (entity instanceof class_1429 animal) unstuck(paradis, animal);
            }
        });
    }

    private static void unstuck(class_3218 level, class_1429 animal) {
        // Not stuck: its box, shrunk a little, touches no block.
        if (level.method_8587(animal, animal.method_5829().method_1011(0.0001))) return;

        class_2338 base = animal.method_24515();
        for (int dy = 1; dy <= MAX_LIFT; dy++) {
            double x = base.method_10263() + 0.5;
            double y = base.method_10264() + dy;
            double z = base.method_10260() + 0.5;
            class_238 target = animal.method_5829()
                    .method_989(x - animal.method_23317(), y - animal.method_23318(), z - animal.method_23321());
            if (level.method_8587(animal, target)) {
                animal.method_5814(x, y, z);
                return;
            }
        }
    }
}
