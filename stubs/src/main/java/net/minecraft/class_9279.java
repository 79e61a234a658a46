// Stand-in for Minecraft 1.21.1 NbtComponent (class_9279): only the members this mod uses.
package net.minecraft;

public class class_9279 {
    public class_9279 method_57451(java.util.function.Consumer arg0) { return null; }
    public static class_9279 method_57456(class_2487 arg0) { return null; }
    public class_2487 method_57461() { return null; }
    public static class_9279 field_49302;
}
