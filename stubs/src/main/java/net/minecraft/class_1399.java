// Stand-in for Minecraft 1.21.1 RevengeGoal (class_1399): only the members this mod uses.
package net.minecraft;

public class class_1399 {
    public class_1399 method_6318(java.lang.Class[] arg0) { return null; }
}
