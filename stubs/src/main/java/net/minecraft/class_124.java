// Stand-in for Minecraft 1.21.1 Formatting (class_124): only the members this mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, field_1060, field_1061, field_1063, field_1065, field_1067, field_1070, field_1073, field_1075, field_1076, field_1079, field_1080;
}
