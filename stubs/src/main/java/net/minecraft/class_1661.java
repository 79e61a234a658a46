// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): only the members this mod uses.
package net.minecraft;

public class class_1661 implements class_1263, class_1275 {
    public boolean method_7394(class_1799 arg0) { return false; }
    public int method_29280(java.util.function.Predicate arg0, int arg1, class_1263 arg2) { return 0; }
    public class_2371 field_7544;
    public int field_7545;
    public class_1657 field_7546;
    public class_2371 field_7547;
}
