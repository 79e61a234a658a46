// Stand-in for Minecraft 1.21.1 DataFixTypes (class_4284): only the members this mod uses.
package net.minecraft;

public enum class_4284 {
    ;
}
