// Stand-in for Minecraft 1.21.1 LivingEntityRenderer (class_922): only the members this mod uses.
package net.minecraft;

public class class_922<T extends class_1309, M extends class_583<T>> extends class_897 implements class_3883 {
    public boolean method_4046(class_3887 arg0) { return false; }
}
