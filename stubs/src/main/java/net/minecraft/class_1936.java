// Stand-in for Minecraft 1.21.1 WorldAccess (class_1936): only the members this mod uses.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945 {
    default void method_8396(class_1657 arg0, class_2338 arg1, class_3414 arg2, class_3419 arg3, float arg4, float arg5) { }
    default class_5217 method_8401() { return null; }
    default class_1266 method_8404(class_2338 arg0) { return null; }
    default void method_8406(class_2394 arg0, double arg1, double arg2, double arg3, double arg4, double arg5, double arg6) { }
    default class_1267 method_8407() { return null; }
    default class_5819 method_8409() { return null; }
    default net.minecraft.server.MinecraftServer method_8503() { return null; }
}
