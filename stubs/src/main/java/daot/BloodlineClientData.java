// Stand-in for the host mod dannys-aot: BloodlineClientData, the client's copy of the local player's bloodline.
package daot;

public class BloodlineClientData {
    private static BloodlineType bloodline;

    public static boolean isAckerman() { return bloodline == BloodlineType.ACKERMAN; }
    public static void setBloodline(BloodlineType type) { bloodline = type; }
}
