/*
 * Holds two client-side values, a long seed and an ownsHorse flag, as static fields. The private
 * constructor prevents instances.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HorseShopClient {

    public static long seed = 0L;
    public static boolean ownsHorse = false;

    private HorseShopClient() {}
}
