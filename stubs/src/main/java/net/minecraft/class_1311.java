// Stand-in for Minecraft 1.21.1 SpawnGroup (class_1311): only the members this mod uses.
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_6300, field_17715;
}
