// Stand-in for the host mod dannys-aot: AwakenedPowerClientData, the client's copy of the local player's awakening
// (nothing syncs it here, so it stays off).
package daot;

public class AwakenedPowerClientData {
    public static boolean isActive() { return false; }
}
