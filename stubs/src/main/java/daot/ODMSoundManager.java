// Stand-in for the host mod dannys-aot: ODMSoundManager, the looping flight and gas-boost sounds (client; sound
// playback is not rebuilt, only whether each loop is on).
package daot;

import net.minecraft.class_746;

public class ODMSoundManager {
    private static boolean flightPlaying;
    private static boolean boostPlaying;

    public static void playFlightSound(class_746 player, float pitch) { flightPlaying = true; }
    public static void stopFlightSound(class_746 player) { flightPlaying = false; }
    public static void playGasBoostSound(class_746 player, float pitch) { boostPlaying = true; }
    public static void stopGasBoostSound(class_746 player) { boostPlaying = false; }
    public static boolean isFlightPlaying() { return flightPlaying; }
    public static boolean isBoostPlaying() { return boostPlaying; }
}
