// Stand-in for Minecraft 1.21.1 AbstractServerCommandSource (class_8839): only the members this mod uses.
package net.minecraft;

public interface class_8839<T extends class_8839<T>> extends class_2172 {
    @Override
    boolean method_9259(int level);
}
