// Stand-in for Minecraft 1.21.1 ModifiableWorld (class_1945): only the members this mod uses.
package net.minecraft;

public interface class_1945 {
    default boolean method_8649(class_1297 entity) { return false; }
    default boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return false; }
    default boolean method_8652(class_2338 pos, class_2680 state, int flags) { return false; }
    default boolean method_8650(class_2338 pos, boolean move) { return false; }
    default boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }
}
