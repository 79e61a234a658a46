// Stand-in for Minecraft 1.21.1 CrossbowPosing (class_4896): only the members this mod uses.
package net.minecraft;

public class class_4896 {
    public static void method_25447(class_630 arg0, class_630 arg1, class_630 arg2, boolean arg3) { }
}
