// Stand-in for Minecraft 1.21.1 MovementType (class_1313): only the members this mod uses.
package net.minecraft;

public enum class_1313 {
    field_6308;
}
