// Stand-in for Minecraft 1.21.1 ScoreboardDisplaySlot (class_8646): only the members this mod uses.
package net.minecraft;

public enum class_8646 {
    field_45157;
}
