// Stand-in for Minecraft 1.21.1 BlockMirror (class_2415): only the members this mod uses.
package net.minecraft;

public enum class_2415 {
    field_11302; // NONE
}
