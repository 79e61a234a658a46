// Stand-in for Minecraft 1.21.1 CollisionView (class_1941): only the members this mod uses.
package net.minecraft;

public interface class_1941 extends class_1922 {
    default boolean method_8587(class_1297 arg0, class_238 arg1) { return false; }
}
