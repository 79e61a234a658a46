// Stand-in for the host mod dannys-aot: BladeAnimationHandler, whether the local player's blade pose is the boost
// pose (client).
package daot;

public class BladeAnimationHandler {
    private static boolean boosting;

    public static void setBoosting(boolean value) { boosting = value; }
    public static boolean isBoosting() { return boosting; }
}
