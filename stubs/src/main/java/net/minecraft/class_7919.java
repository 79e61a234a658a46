// Stand-in for Minecraft 1.21.1 Tooltip (class_7919): only the members this mod uses.
package net.minecraft;

public class class_7919 {
    public static class_7919 method_47407(class_2561 arg0) { return null; }
}
