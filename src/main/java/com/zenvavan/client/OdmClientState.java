/*
 * Records the time of the last hook in milliseconds, so hookedRecently reports whether it was less
 * than 150 ms ago. reset puts the time back to 0.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class OdmClientState {
    private OdmClientState() {}

    // Время последнего зацепа (мс).
    public static long lastHookTime = 0L;

    public static boolean hookedRecently() {
        // After reset, lastHookTime is 0, so the difference equals the current time and the result
        // is false.
        return System.currentTimeMillis() - lastHookTime < 150L;
    }

    public static void reset() {
        lastHookTime = 0L;
    }
}
