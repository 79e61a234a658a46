// Stand-in for the host mod dannys-aot: ODMSoundManager, the looping flight and gas-boost sounds (client; sound
// playback is not rebuilt).
package daot;

import net.minecraft.class_746;

public class ODMSoundManager {
    public static void playFlightSound(class_746 player, float pitch) { }
    public static void stopFlightSound(class_746 player) { }
    public static void playGasBoostSound(class_746 player, float pitch) { }
    public static void stopGasBoostSound(class_746 player) { }
}
