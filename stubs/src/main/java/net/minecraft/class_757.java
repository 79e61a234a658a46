// Stand-in for Minecraft 1.21.1 GameRenderer (class_757): only the members this mod uses.
package net.minecraft;

public class class_757 {
    public void method_3192(class_9779 arg0, boolean arg1) { }
    public double method_3196(class_4184 arg0, float arg1, boolean arg2) { return (double) 0; }
    public class_4184 method_19418() { return null; }
    public class_279 field_49567;
}
