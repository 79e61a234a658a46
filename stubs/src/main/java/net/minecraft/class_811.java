// Stand-in for Minecraft 1.21.1 ModelTransformationMode (class_811): only the members this mod uses.
package net.minecraft;

public enum class_811 {
    field_4317, field_4318, field_4319, field_4320, field_4321, field_4322, field_4323;
}
