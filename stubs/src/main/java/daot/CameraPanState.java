// Stand-in for the host mod dannys-aot: CameraPanState, the sideways camera pan shared with add-ons (client).
package daot;

public class CameraPanState {
    public static float horizontalPan;
}
