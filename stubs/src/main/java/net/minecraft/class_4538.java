// Stand-in for Minecraft 1.21.1 WorldView (class_4538): only the members this mod uses.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941, class_1924 {
    default class_2791 method_8402(int arg0, int arg1, class_2806 arg2, boolean arg3) { return null; }
    default class_2338 method_8598(class_2902.class_2903 arg0, class_2338 arg1) { return null; }
    default boolean method_8608() { return false; }
    default int method_8615() { return 0; }
    default int method_8624(class_2902.class_2903 arg0, int arg1, int arg2) { return 0; }
    default int method_22339(class_2338 arg0) { return 0; }
    default boolean method_22348(class_2338 arg0) { return false; }
    default class_6880 method_23753(class_2338 arg0) { return null; }
    default class_5455 method_30349() { return null; }
}
