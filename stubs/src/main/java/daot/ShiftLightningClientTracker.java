// Stand-in for the host mod dannys-aot: ShiftLightningClientTracker, titans whose shift lightning was shown (client;
// the lightning effect is not rebuilt).
package daot;

public class ShiftLightningClientTracker {
    public static void mark(int titanId) { }
}
