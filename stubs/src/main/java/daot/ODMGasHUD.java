// Stand-in for the host mod dannys-aot: ODMGasHUD, the gas gauge's "out of gas" warning (client; HUD drawing is not
// rebuilt).
package daot;

public class ODMGasHUD {
    public static void showOutOfGas() { }
}
