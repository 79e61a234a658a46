// Stand-in for Minecraft 1.21.1 BlockRenderView (class_1920): only the members this mod uses.
package net.minecraft;

public interface class_1920 extends class_1922 {
    default boolean method_8311(class_2338 pos) { return false; }
}
