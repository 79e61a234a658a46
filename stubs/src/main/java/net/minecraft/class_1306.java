// Stand-in for Minecraft 1.21.1 Arm (class_1306): only the members this mod uses.
package net.minecraft;

public enum class_1306 {
    field_6183;
}
