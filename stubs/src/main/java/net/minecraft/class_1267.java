// Stand-in for Minecraft 1.21.1 Difficulty (class_1267): only the members this mod uses.
package net.minecraft;

public enum class_1267 {
    field_5801, field_5805, field_5802, field_5807;

    public int method_5461() { return ordinal(); }
}
