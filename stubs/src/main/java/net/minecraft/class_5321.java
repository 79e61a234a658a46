// Stand-in for Minecraft 1.21.1 RegistryKey (class_5321): only the members this mod uses.
package net.minecraft;

public class class_5321<T> {
    public class_2960 method_29177() { return null; }
    public static class_5321 method_29179(class_5321 arg0, class_2960 arg1) { return null; }
}
