// Stand-in for Minecraft 1.21.1 Brain (class_4095): only the members this mod uses.
package net.minecraft;

public class class_4095 {
    public void method_18875(class_4140 arg0) { }
    public boolean method_18896(class_4140 arg0) { return false; }
}
