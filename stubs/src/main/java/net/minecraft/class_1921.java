// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): only the members this mod uses.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_23580(class_2960 arg0) { return null; }
    public static class_1921 method_49042() { return null; }
}
