// Stand-in for Minecraft 1.21.1 RegistryEntry (class_6880): only the members this mod uses.
package net.minecraft;

public interface class_6880<T> {
    default java.util.Optional method_40230() { return null; }
    default boolean method_55838(class_6880 arg0) { return false; }
}
