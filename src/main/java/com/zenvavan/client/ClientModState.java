/*
 * Holds three client-side on/off switches, all starting true, behind static getters and setters.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientModState {
    /**
     * volatile makes a write on one thread visible to reads on other threads. Each access is a
     * single read or write, so no locking is used.
     */
    private static volatile boolean statisticsEnabled = true;
    private static volatile boolean fearSystemEnabled = true;
    private static volatile boolean reputationEnabled = true;

    public static boolean isStatisticsEnabled() { return statisticsEnabled; }
    public static void setStatisticsEnabled(boolean enabled) { statisticsEnabled = enabled; }

    public static boolean isFearSystemEnabled() { return fearSystemEnabled; }
    public static void setFearSystemEnabled(boolean enabled) { fearSystemEnabled = enabled; }

    public static boolean isReputationEnabled() { return reputationEnabled; }
    public static void setReputationEnabled(boolean enabled) { reputationEnabled = enabled; }
}
