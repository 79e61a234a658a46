// Stand-in for Minecraft 1.21.1 TypedActionResult (class_1271): only the members this mod uses.
package net.minecraft;

public class class_1271<T> {
    public static class_1271 method_22430(java.lang.Object arg0) { return null; }
}
