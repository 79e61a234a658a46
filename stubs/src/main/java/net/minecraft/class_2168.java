// Stand-in for Minecraft 1.21.1 ServerCommandSource (class_2168): only the members this mod uses.
package net.minecraft;

public class class_2168 implements class_8839, class_2172 {
    public class_3222 method_9207() { return null; }
    public net.minecraft.server.MinecraftServer method_9211() { return null; }
    public void method_9213(class_2561 arg0) { }
    public class_243 method_9222() { return null; }
    public class_3218 method_9225() { return null; }
    public void method_9226(java.util.function.Supplier arg0, boolean arg1) { }
    public class_1297 method_9228() { return null; }
    public class_3222 method_44023() { return null; }
}
