// Stand-in for Minecraft 1.21.1 Window (class_1041): only the members this mod uses.
package net.minecraft;

public class class_1041 {
    public void method_4482(int arg0, long arg1) { }
    public int method_4486() { return 0; }
    public int method_4502() { return 0; }
}
