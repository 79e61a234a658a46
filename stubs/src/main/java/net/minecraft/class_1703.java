// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): only the members this mod uses.
package net.minecraft;

public class class_1703 {
    public void method_7593(int arg0, int arg1, class_1713 arg2, class_1657 arg3) { }
    public boolean method_7597(class_1657 arg0) { return false; }
    public class_1799 method_7601(class_1657 arg0, int arg1) { return null; }
    public class_1735 method_7611(int arg0) { return null; }
    public boolean method_7616(class_1799 arg0, int arg1, int arg2, boolean arg3) { return false; }
    public class_1735 method_7621(class_1735 arg0) { return null; }
    public void method_7623() { }
    public void method_34254(class_1799 arg0) { }
    public class_1799 method_34255() { return null; }
    public int method_37421() { return 0; }
    public int method_37422() { return 0; }
    public class_2371 field_7761;
    public int field_7763;
}
