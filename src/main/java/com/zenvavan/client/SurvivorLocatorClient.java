/*
 * Holds one survivor target as static fields: an active flag, dimension, x, y, z and whether the
 * survivor is being carried, with no logic.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SurvivorLocatorClient {
    public static boolean active = false;
    public static String dimension = "";
    public static double x, y, z;
    public static boolean carried = false;
}
