// Stand-in for the host mod dannys-aot: TitanBloodlineClientData, whether the local player holds a titan power.
package daot;

public class TitanBloodlineClientData {
    private static boolean active;

    public static boolean isActive() { return active; }
    public static void setActive(boolean value) { active = value; }
}
