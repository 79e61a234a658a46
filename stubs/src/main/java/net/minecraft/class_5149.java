// Stand-in for Minecraft 1.21.1 HorseColor (class_5149): only the members this mod uses.
package net.minecraft;

public enum class_5149 {
    field_23816, field_23817, field_23818, field_23819, field_23820, field_23821, field_23822;
}
