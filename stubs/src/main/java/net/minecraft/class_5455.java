// Stand-in for Minecraft 1.21.1 DynamicRegistryManager (class_5455): only the members this mod uses.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 EMPTY = new class_5455() {};
}
