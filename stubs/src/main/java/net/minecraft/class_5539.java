// Stand-in for Minecraft 1.21.1 HeightLimitView (class_5539): only the members this mod uses.
package net.minecraft;

public interface class_5539 {
    // Exclusive top and inclusive bottom of the build height, as in the overworld.
    default int method_31600() { return 320; }
    default int method_31607() { return -64; }
}
