// Stand-in for Minecraft 1.21.1 Position (class_2374): only the members this mod uses.
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
