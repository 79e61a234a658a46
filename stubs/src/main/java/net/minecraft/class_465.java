// Stand-in for Minecraft 1.21.1 HandledScreen (class_465): only the members this mod uses.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    public void method_2380(class_332 arg0, int arg1, int arg2) { }
    public void method_2389(class_332 arg0, float arg1, int arg2, int arg3) { }
    public int field_2776;
    public int field_2779;
    public int field_2792;
    public class_1703 field_2797;
    public int field_2800;
    public int field_25270;
}
