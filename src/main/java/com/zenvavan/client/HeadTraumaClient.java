/*
 * Registers an end-of-client-tick handler that drives a head-trauma intensity value for the local
 * player. While the player has HEAD trauma, every 600 ticks a roll of 9 or 10 on 1..10 starts a
 * 400-tick concussion and plays a sound. Intensity eases toward 1.0 during a concussion and toward
 * 0.30 otherwise. Without the trauma, both timers reset and intensity decays to 0.
 */
package com.zenvavan.client;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class HeadTraumaClient {
    public static int checkTimer = 0;
    public static int concussionTimer = 0;
    public static float currentIntensity = 0.0f;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            if (player == null) return;

            // The cast requires the player object to implement IPlayerStats; if it does not, a
            // ClassCastException is thrown.
            IPlayerStats stats = (IPlayerStats) player;

            if (stats.hasTrauma(TraumaType.HEAD)) {
                checkTimer++;
                if (checkTimer >= 600) {
                    checkTimer = 0;

                    int chance = player.method_59922().method_43048(10) + 1;
                    if (chance > 8) {
                        // Assigning 400 restarts a running concussion rather than adding to it.
                        concussionTimer = 400;
                        player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_17265, class_3419.field_15256,
                                1.0F, 0.5F, false);
                    }
                }

                if (concussionTimer > 0) {
                    concussionTimer--;
                    // Easing is 5% per tick, so from 0.30 one concussion tick gives 0.335.
                    currentIntensity = currentIntensity + (1.0f - currentIntensity) * 0.05f;
                } else {
                    currentIntensity = currentIntensity + (0.30f - currentIntensity) * 0.05f;
                }

            } else {
                checkTimer = 0;
                concussionTimer = 0;

                // Decay is 10% per tick, for example 0.30 → 0.27, and the value snaps to exactly 0
                // once it is at or below 0.01.
                if (currentIntensity > 0.01f) {
                    currentIntensity = currentIntensity + (0.0f - currentIntensity) * 0.10f;
                } else {
                    currentIntensity = 0.0f;
                }
            }
        });
    }
}
