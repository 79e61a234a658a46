// Stand-in for Minecraft 1.21.1 State (class_2688): only the members this mod uses.
package net.minecraft;

public class class_2688<O, S> {
    public java.lang.Comparable method_11654(class_2769 arg0) { return null; }
    public java.lang.Object method_11657(class_2769 arg0, java.lang.Comparable arg1) { return null; }
    public boolean method_28498(class_2769 arg0) { return false; }
}
