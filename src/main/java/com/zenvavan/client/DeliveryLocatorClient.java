/*
 * Holds one delivery target as static fields: an active flag, a dimension string and x, y, z
 * coordinates, with no logic.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DeliveryLocatorClient {
    public static boolean active = false;
    public static String dimension = "";
    public static double x;
    public static double y;
    public static double z;
}
