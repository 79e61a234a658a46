// Stand-in for Minecraft 1.21.1 BlockRotation (class_2470): only the members this mod uses.
package net.minecraft;

public enum class_2470 {
    ;
    public static class_2470 method_16548(class_5819 arg0) { return null; }
}
