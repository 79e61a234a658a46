// Stand-in for Minecraft 1.21.1 NbtString (class_2519): only the members this mod uses.
package net.minecraft;

public class class_2519 {
    public static class_2519 method_23256(java.lang.String arg0) { return null; }
}
