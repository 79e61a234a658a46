package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;

@Environment(EnvType.CLIENT)
public class BerserkClientState {
    /** Set by server → client via BerserkControlLossPayload (client-only). */
    public static boolean controlLossActive = false;

    /** Whether the looping laugh sound is playing, and its sound instance (client-only). */
    public static boolean laughActive = false;
    /**
     * Kept so tickLaughSound can stop the same loop later. It is cleared when the loop stops.
     */
    public static class_1113 laughInstance = null;
}
