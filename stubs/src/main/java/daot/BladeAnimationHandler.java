// Stand-in for the host mod dannys-aot: BladeAnimationHandler, the local player's blade pose (client; poses are not
// rebuilt).
package daot;

public class BladeAnimationHandler {
    public static void setBoosting(boolean value) { }
}
