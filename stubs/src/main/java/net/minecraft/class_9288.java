// Stand-in for Minecraft 1.21.1 ContainerComponent (class_9288): only the members this mod uses.
package net.minecraft;

public class class_9288 {
    public void method_57492(class_2371 arg0) { }
    public static class_9288 method_57493(java.util.List arg0) { return null; }
    public java.lang.Iterable method_59714() { return null; }
    public static class_9288 field_49334;
}
