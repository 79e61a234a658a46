/*
 * Holds one rescue target as static fields: active and arrived flags, a dimension and coordinates,
 * a titanMode flag, the total and living cadet counts, the number of titans required and a
 * deadline tick, with no logic.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RescueLocatorClient {
    public static boolean   active         = false;
    public static String    dimension      = "";
    public static double    x, y, z;
    public static boolean   titanMode      = false;
    public static boolean   arrived        = false;
    /**
     * cadetsTotal and cadetsAlive are set independently, and nothing here relates one to the
     * other.
     */
    public static int       cadetsTotal    = 0;
    public static int       cadetsAlive    = 0;
    public static int       titansRequired = 0;
    /** Game tick when the expedition expires. */
    public static long      deadlineTick   = 0L;
}
