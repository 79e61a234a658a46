// Stand-in for Minecraft 1.21.1 HorseColor (class_5149): only the members this mod uses.
package net.minecraft;

public enum class_5149 {
    ;
}
