// Stand-in for Minecraft 1.21.1 Drawable (class_4068): only the members this mod uses.
package net.minecraft;

public interface class_4068 {
    default void method_25394(class_332 arg0, int arg1, int arg2, float arg3) { }
}
