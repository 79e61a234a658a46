package com.zenvavan.util;

import com.zenvavan.MaxonConfig;

public final class HookSpeedHelper {

    private static final double MS_PER_BLOCK = 16.66;
    private static final double MIN_DURATION_MS = 50.0;

    private static volatile double speedMultiplier = 1.0;

    private HookSpeedHelper() {}

    public static void setSpeedMultiplier(double multiplier) {
        // The floor of 0.1 keeps the divisor positive and limits flight time to ten times normal.
        speedMultiplier = Math.max(0.1, multiplier);
    }
    public static double getSpeedMultiplier() {
        // When the advanced hook config flag is off, always report a neutral
        // multiplier so the flight duration stays at its natural value.
        return MaxonConfig.get().enableAdvancedHookMechanics ? speedMultiplier : 1.0;
    }
    public static double flightDurationMs(double distance) {
        // 30 blocks at multiplier 2 gives 30 × 16.66 / 2 = 249.9 ms. 2 blocks at 1.0 gives 33.32,
        // which is raised to the 50 ms floor.
        return Math.max(distance * MS_PER_BLOCK / getSpeedMultiplier(), MIN_DURATION_MS);
    }
}
