// Stand-in for Minecraft 1.21.1 UseAction (class_1839): NONE and the aiming action the mod's weapons use.
package net.minecraft;

public enum class_1839 {
    field_8949, // NONE
    field_8952; // aiming, as with a bow
}
