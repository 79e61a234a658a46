// Stand-in for the host mod dannys-aot: TitanBloodlineClientData, whether the local player holds a titan power
// (nothing syncs it here, so it stays off).
package daot;

public class TitanBloodlineClientData {
    public static boolean isActive() { return false; }
}
