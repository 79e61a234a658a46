// Stand-in for Minecraft 1.21.1 SpawnReason (class_3730): only the members this mod uses.
package net.minecraft;

public enum class_3730 {
    field_16459, field_16462, field_16472;
}
