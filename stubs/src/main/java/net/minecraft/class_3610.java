// Stand-in for Minecraft 1.21.1 FluidState (class_3610): only the members this mod uses.
package net.minecraft;

public class class_3610 {
    public boolean method_15767(class_6862 arg0) { return false; }
    public boolean method_15769() { return false; }
}
