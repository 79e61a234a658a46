// Stand-in for Minecraft 1.21.1 Block (class_2248): only the members this mod uses.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    public void method_9515(class_2689.class_2690 arg0) { }
    public class_5250 method_9518() { return null; }
    public java.lang.String method_9539() { return null; }
    public static class_265 method_9541(double arg0, double arg1, double arg2, double arg3, double arg4, double arg5) { return null; }
    public class_2680 method_9564() { return null; }
    public void method_9567(class_1937 arg0, class_2338 arg1, class_2680 arg2, class_1309 arg3, class_1799 arg4) { }
    public void method_9590(class_2680 arg0) { }
    public class_2680 method_9605(class_1750 arg0) { return null; }
    public class_2689 field_10647;
}
