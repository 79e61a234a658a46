// Stand-in for Minecraft 1.21.1 ChunkRegion (class_3233): a generation region centred on one chunk, reading and writing its world.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/**
 * Every call goes straight to the whole world, while Minecraft's ChunkRegion reaches only chunks
 * near its centre and refuses others.
 */
public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_2791 center;

    public class_3233(class_3218 world, class_2791 center) {
        this.world = world;
        this.center = center;
    }

    public class_1923 method_33561() { return center.method_12004(); }
    public class_3218 method_8410() { return world; }
    public long method_8412() { return world.method_8412(); }
    public net.minecraft.server.MinecraftServer method_8503() { return world.method_8503(); }
    public class_5819 method_8409() { return world.method_8409(); }
    public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }
    public class_2586 method_8321(class_2338 pos) { return world.method_8321(pos); }
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return world.method_8652(pos, state, flags); }
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return world.method_8651(pos, drop, breaker); }
    public boolean method_8650(class_2338 pos, boolean move) { return world.method_8650(pos, move); }
    public boolean method_8649(class_1297 entity) { return world.method_8649(entity); }
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) { return world.method_8624(heightmap, x, z); }
    public int method_8615() { return world.method_8615(); }
    public class_6880<class_1959> method_23753(class_2338 pos) { return world.method_23753(pos); }
    public class_1267 method_8407() { return world.method_8407(); }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { return world.method_8390(type, box, predicate); }
}
