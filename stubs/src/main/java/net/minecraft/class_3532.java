// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): only the members this mod uses.
package net.minecraft;

public class class_3532 {
    public static double method_15338(double arg0) { return (double) 0; }
    public static double method_15349(double arg0, double arg1) { return (double) 0; }
    public static int method_15357(double arg0) { return 0; }
    public static float method_15363(float arg0, float arg1, float arg2) { return (float) 0; }
    public static int method_15369(float arg0, float arg1, float arg2) { return 0; }
    public static float method_15381(float arg0, float arg1) { return (float) 0; }
    public static double method_16436(double arg0, double arg1, double arg2) { return (double) 0; }
    public static float method_16439(float arg0, float arg1, float arg2) { return (float) 0; }
}
