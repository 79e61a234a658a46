// Stand-in for the host mod dannys-aot: CameraTiltHandler, the camera roll while flying with ODM gear (client; the
// host's own tilt is not rebuilt, so it is 0).
package daot;

public class CameraTiltHandler {
    public static float getCurrentTilt(float partialTick) {
        return 0f;
    }
}
