// Stand-in for the host mod dannys-aot: CameraTiltHandler, the camera roll while flying with ODM gear (client).
package daot;

public class CameraTiltHandler {
    private static float tilt;
    private static float prevTilt;

    public static void setTilt(float value) {
        prevTilt = tilt;
        tilt = value;
    }

    public static float getCurrentTilt(float partialTick) {
        return prevTilt + (tilt - prevTilt) * partialTick;
    }
}
