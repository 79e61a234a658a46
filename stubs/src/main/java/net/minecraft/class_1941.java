// Stand-in for Minecraft 1.21.1 CollisionView (class_1941): only the members this mod uses.
package net.minecraft;

public interface class_1941 extends class_1922 {
    // Every non-air block counts as a full cube; entities and the world border are not checked.
    default boolean method_8587(class_1297 entity, class_238 box) {
        return class_2338.method_29715(box).noneMatch(pos -> !method_8320(pos).method_26215() && new class_238(pos).method_994(box));
    }
}
