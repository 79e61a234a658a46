// Stand-in for Minecraft 1.21.1 ItemCooldownManager (class_1796): only the members this mod uses.
package net.minecraft;

public class class_1796 {
    public boolean method_7904(class_1792 arg0) { return false; }
    public void method_7906(class_1792 arg0, int arg1) { }
}
