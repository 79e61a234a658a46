// Stand-in for Minecraft 1.21.1 Screen (class_437): only the members this mod uses.
package net.minecraft;

public class class_437 implements class_4068, class_364 {
    public void method_25419() { }
    public void method_25420(class_332 arg0, int arg1, int arg2, float arg3) { }
    public boolean method_25421() { return false; }
    public void method_25426() { }
    public class_364 method_37063(class_364 arg0) { return null; }
    public void method_37067() { }
    public void method_41843() { }
    public class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
}
