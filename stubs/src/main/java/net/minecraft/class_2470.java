// Stand-in for Minecraft 1.21.1 BlockRotation (class_2470): only the members this mod uses.
package net.minecraft;

public enum class_2470 {
    field_11467, // NONE
    field_11463, // CLOCKWISE_90
    field_11464, // CLOCKWISE_180
    field_11465; // COUNTERCLOCKWISE_90

    public static class_2470 method_16548(class_5819 random) { return values()[random.method_43048(4)]; }
}
