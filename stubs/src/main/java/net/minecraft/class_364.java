// Stand-in for Minecraft 1.21.1 Element (class_364): only the members this mod uses.
package net.minecraft;

public interface class_364 {
    default boolean method_25401(double arg0, double arg1, double arg2, double arg3) { return false; }
    default boolean method_25402(double arg0, double arg1, int arg2) { return false; }
    default boolean method_25403(double arg0, double arg1, int arg2, double arg3, double arg4) { return false; }
    default boolean method_25406(double arg0, double arg1, int arg2) { return false; }
}
