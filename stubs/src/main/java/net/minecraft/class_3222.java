// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): only the members this mod uses.
package net.minecraft;

public class class_3222 extends class_1657 {
    public void method_14251(class_3218 arg0, double arg1, double arg2, double arg3, float arg4, float arg5) { }
    public void method_26284(class_5321 arg0, class_2338 arg1, float arg2, boolean arg3, boolean arg4) { }
    public class_3218 method_51469() { return null; }
    public class_3244 field_13987;
    public net.minecraft.server.MinecraftServer field_13995;
}
