// Stand-in for Minecraft 1.21.1 AbstractServerCommandSource (class_8839): only the members this mod uses.
package net.minecraft;

public interface class_8839<T> extends class_2172 {
    default boolean method_9259(int arg0) { return false; }
}
