// Stand-in for Minecraft 1.21.1 HandledScreens (class_3929): only the members this mod uses.
package net.minecraft;

public class class_3929 {
    public static void method_17542(class_3917 arg0, class_3929.class_3930 arg1) { }

    public static class class_3930 {
    }
}
