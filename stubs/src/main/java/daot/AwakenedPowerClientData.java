// Stand-in for the host mod dannys-aot: AwakenedPowerClientData, the client's copy of the local player's awakening.
package daot;

public class AwakenedPowerClientData {
    private static boolean active;

    public static boolean isActive() { return active; }
    public static void setActive(boolean value) { active = value; }
}
