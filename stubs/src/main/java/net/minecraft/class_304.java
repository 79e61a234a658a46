// Stand-in for Minecraft 1.21.1 KeyBinding (class_304): only the members this mod uses.
package net.minecraft;

public class class_304 {
    public java.lang.String method_1423() { return null; }
    public java.lang.String method_1428() { return null; }
    public java.lang.String method_1431() { return null; }
    public boolean method_1434() { return false; }
    public boolean method_1436() { return false; }
    public void method_23481(boolean arg0) { }
}
