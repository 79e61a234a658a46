// Stand-in for the host mod dannys-aot: ODMGasHUD, the gas gauge's "out of gas" warning (client).
package daot;

public class ODMGasHUD {
    public static final long WARNING_MS = 2000;
    private static long outOfGasShownAt = -WARNING_MS;

    public static void showOutOfGas() {
        outOfGasShownAt = System.currentTimeMillis();
    }

    public static boolean isOutOfGasShown() {
        return System.currentTimeMillis() - outOfGasShownAt < WARNING_MS;
    }
}
