// Stand-in for Minecraft 1.21.1 WorldAccess (class_1936): only the members this mod uses.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945, class_3746 {
    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) { return class_4538.super.method_8598(heightmap, pos); }
    /**
     * Defaults here do nothing or give null; Minecraft makes each world implement them.
     */
    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }
    default class_5217 method_8401() { return null; }
    default class_1266 method_8404(class_2338 pos) { return null; }
    default void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { }
    default class_1267 method_8407() { return null; }
    default class_5819 method_8409() { return null; }
    default net.minecraft.server.MinecraftServer method_8503() { return null; }
}
