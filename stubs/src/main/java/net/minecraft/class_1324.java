// Stand-in for Minecraft 1.21.1 EntityAttributeInstance (class_1324): only the members this mod uses.
package net.minecraft;

public class class_1324 {
    public void method_6192(double arg0) { }
    public class_1322 method_6199(class_2960 arg0) { return null; }
    public boolean method_6200(class_2960 arg0) { return false; }
    public double method_6201() { return (double) 0; }
    public void method_26835(class_1322 arg0) { }
    public void method_26837(class_1322 arg0) { }
}
