// Stand-in for Minecraft 1.21.1 WorldView (class_4538): only the members this mod uses.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941, class_1924 {
    default class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) { return null; }
    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }
    default boolean method_8608() { return false; }
    default int method_8615() { return 63; }
    /**
     * Returns the bottom Y for every column, so method_8598 lands on the world floor, where
     * Minecraft reads the heightmap.
     */
    default int method_8624(class_2902.class_2903 heightmap, int x, int z) { return method_31607(); }
    default int method_22339(class_2338 pos) { return 0; }
    default boolean method_22348(class_2338 pos) { return method_8311(pos); }
    default class_6880<class_1959> method_23753(class_2338 pos) { return null; }
    default class_5455 method_30349() { return null; }
}
