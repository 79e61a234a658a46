// Stand-in for Minecraft 1.21.1 Inventories (class_1262): only the members this mod uses.
package net.minecraft;

public class class_1262 {
    public static class_2487 method_5426(class_2487 arg0, class_2371 arg1, class_7225.class_7874 arg2) { return null; }
    public static void method_5429(class_2487 arg0, class_2371 arg1, class_7225.class_7874 arg2) { }
}
