// Stand-in for Minecraft 1.21.1 CrossbowPosing (class_4896): only the members this mod uses.
package net.minecraft;

// Posing is rendering, which is not rebuilt: the arms are left as they are.
public class class_4896 {
    public static void method_25447(class_630 holdingArm, class_630 otherArm, class_630 head, boolean rightArmed) { }
}
