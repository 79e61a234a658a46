// Stand-in for Minecraft 1.21.1 InGameHud (class_329): only the members this mod uses.
package net.minecraft;

public class class_329 {
    public class_338 method_1743() { return null; }
    public static void method_1753(class_332 arg0, class_9779 arg1) { }
    public void method_34001(int arg0, int arg1, int arg2) { }
    public void method_34004(class_2561 arg0) { }
}
