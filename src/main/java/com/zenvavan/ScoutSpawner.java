/*
 * Every 3600 ticks, gives each player in dannys-aot:paradis whose world has
 * MaxonConfig.DO_SOLDIER_SPAWN true a 30% chance of a scout squad spawned 30 to 40 blocks away
 * through ScoutSpawnCommand.spawnScoutSquad.
 */
package com.zenvavan;

import com.zenvavan.command.ScoutSpawnCommand;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3222;

public class ScoutSpawner {
    private static int tickCounter = 0;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;

            if (tickCounter >= 3600) {
                tickCounter = 0;

                for (class_3222 player : server.method_3760().method_14571()) {
                    if (!player.method_51469().method_8450().method_8355(MaxonConfig.DO_SOLDIER_SPAWN)) continue;
                    if (!player.method_37908().method_27983().method_29177().toString().equals("dannys-aot:paradis")) continue;

                    if (Math.random() < 0.3) {
                        // Random point 30-40 blocks around the player.
                        double angle = Math.random() * Math.PI * 2.0;
                        double dist = 30.0 + Math.random() * 10.0;

                        // The int cast truncates toward zero, so the point can shift by up to one
                        // block from the exact circle.
                        int spawnX = (int) (player.method_23317() + (Math.cos(angle) * dist));
                        int spawnZ = (int) (player.method_23321() + (Math.sin(angle) * dist));
                        // Y is taken from method_8624 for that column, so the squad spawns at the
                        // column's surface height instead of the player's Y.
                        int spawnY = player.method_51469().method_8624(class_2902.class_2903.field_13197, spawnX, spawnZ);

                        class_2338 spawnPos = new class_2338(spawnX, spawnY, spawnZ);

                        ScoutSpawnCommand.spawnScoutSquad(player.method_51469(), spawnPos);
                    }
                }
            }
        });
    }
}
