// Stand-in for Minecraft 1.21.1 RegistryWrapper (class_7225): only the members this mod uses.
package net.minecraft;

public interface class_7225<T> {
    // WrapperLookup: passed through NBT save/load; nothing here reads from it.
    interface class_7874 {
    }
}
