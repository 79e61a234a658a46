/*
 * Dismounts a player from a class_1496 vehicle and then, for RUN_TICKS server ticks, keeps setting
 * that horse's horizontal velocity along one fixed direction. dismountAndRun records the horse and
 * its unit direction in RUNNING. The END_SERVER_TICK handler installed by register applies and
 * counts down each entry, then drops entries that have expired or whose horse fails method_5805.
 * register must run once at startup for any recorded run to move the horse, and RUNNING is emptied
 * when the server stops.
 */
package com.zenvavan.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class RunawayHorseTracker {

    /**
     * 100 ticks, which is five seconds at 20 ticks per second.
     */
    private static final int RUN_TICKS = 20 * 5;

    private static final double GALLOP_SPEED = 0.60;

    /**
     * direction has y = 0 and is normalized by dismountAndRun; ticksLeft counts down to zero.
     */
    private record Run(class_243 direction, int ticksLeft) {}

    private static final Map<class_1309, Run> RUNNING = new ConcurrentHashMap<>();

    private RunawayHorseTracker() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (RUNNING.isEmpty()) return;

            // x and z are replaced by direction times GALLOP_SPEED while the current y is kept;
            // for example, direction (0.6, 0, 0.8) gives (0.36, y, 0.48).
            RUNNING.replaceAll((horse, run) -> {
                if (horse.method_5805() && run.ticksLeft() > 0) {
                    class_243 velocity = horse.method_18798();
                    horse.method_18800(
                            run.direction().field_1352 * GALLOP_SPEED,
                            velocity.field_1351,
                            run.direction().field_1350 * GALLOP_SPEED);

                    return new Run(run.direction(), run.ticksLeft() - 1);
                }
                return run;
            });

            // An entry that reached 0 in this tick's replaceAll is dropped here, so a horse that
            // stays method_5805 receives exactly RUN_TICKS pushes.
            RUNNING.entrySet().removeIf(e ->
                    e.getValue().ticksLeft() <= 0 || !e.getKey().method_5805());
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> RUNNING.clear());
    }

    public static boolean dismountAndRun(class_3222 player) {
        class_1297 vehicle = player.method_5854();
        // Returns false with no side effects when the vehicle is not a class_1496, including when
        // there is none.
        if (!(vehicle instanceof class_1496 horse)) return false;

        class_243 velocity = horse.method_18798();
        class_243 horizontal = new class_243(velocity.field_1352, 0, velocity.field_1350);
        if (horizontal.method_1027() < 0.01) {
            // Standing still: run the way the horse is facing
            class_243 look = horse.method_5720();
            horizontal = new class_243(look.field_1352, 0, look.field_1350);
        }
        // When both the velocity and the look vector are zero horizontally, the horse is not
        // tracked, but the player is still dismounted.
        if (horizontal.method_1027() > 0) {
            RUNNING.put(horse, new Run(horizontal.method_1029(), RUN_TICKS));
        }

        player.method_5848();

        // Adds 0.4 to the player's y velocity after method_5848.
        player.method_18799(player.method_18798().method_1031(0, 0.4, 0));
        player.field_6037 = true;
        return true;
    }
}
