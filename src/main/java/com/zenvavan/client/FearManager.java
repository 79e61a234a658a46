/*
 * Holds client fear state as public static fields: current and target fear levels, a kill count, a
 * scan counter, the last owned titan UUID, and the breathing-loop flag with its sound instance.
 * stopBreathLoop is the only method, and it resets the breathing state.
 */
package com.zenvavan.client;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1144;

@Environment(EnvType.CLIENT)
public class FearManager {
    public static double currentFearLevel = 0.0;
    public static double targetFearLevel = 0.0;

    public static int clientTitansKilled = 0;
    public static int scanTickCounter = 0;
    public static UUID lastOwnedTitanUuid = null;

    public static boolean breathActive = false;
    public static class_1113 breathLoopInstance = null;

    /** Ends the breathing loop: stops its sound, if one is playing, and clears the flag. */
    public static void stopBreathLoop(class_1144 soundManager) {
        breathActive = false;
        // Clearing the instance after method_4870 makes a repeat call skip the sound step instead
        // of passing the same instance again.
        if (breathLoopInstance != null) {
            soundManager.method_4870(breathLoopInstance);
            breathLoopInstance = null;
        }
    }
}
