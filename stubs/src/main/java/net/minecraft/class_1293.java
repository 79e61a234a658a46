// Stand-in for Minecraft 1.21.1 StatusEffectInstance (class_1293): only the members this mod uses.
package net.minecraft;

public class class_1293 {
    public int method_5578() { return 0; }
    public class_6880 method_5579() { return null; }
    public boolean method_5581() { return false; }
    public boolean method_5591() { return false; }
    public boolean method_5592() { return false; }
}
