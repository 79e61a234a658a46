// Stand-in for Minecraft 1.21.1 HeightLimitView (class_5539): only the members this mod uses.
package net.minecraft;

public interface class_5539 {
    default int method_31600() { return 0; }
    default int method_31607() { return 0; }
}
