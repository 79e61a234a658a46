// Stand-in for Minecraft 1.21.1 EntityDimensions (class_4048): only the members this mod uses.
package net.minecraft;

public class class_4048 {
    public static class_4048 method_18385(float arg0, float arg1) { return null; }
    public class_238 method_30231(double arg0, double arg1, double arg2) { return null; }
}
