// Stand-in for Minecraft 1.21.1 ProjectileEntity (class_1676): only the members this mod uses.
package net.minecraft;

public class class_1676 extends class_1297 implements class_8046 {
    public void method_7485(double arg0, double arg1, double arg2, float arg3, float arg4) { }
    public void method_24919(class_1297 arg0, float arg1, float arg2, float arg3, float arg4, float arg5) { }
}
