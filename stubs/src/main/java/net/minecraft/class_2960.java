// Stand-in for Minecraft 1.21.1 Identifier (class_2960): only the members this mod uses.
package net.minecraft;

public class class_2960 {
    public static class_2960 method_12829(java.lang.String arg0) { return null; }
    public java.lang.String method_12832() { return null; }
    public static class_2960 method_60654(java.lang.String arg0) { return null; }
    public static class_2960 method_60655(java.lang.String arg0, java.lang.String arg1) { return null; }
    public static class_2960 method_60656(java.lang.String arg0) { return null; }
}
