// Stand-in for Minecraft 1.21.1 VillagerData (class_3850): only the members this mod uses.
package net.minecraft;

public class class_3850 {
    public class_3850 method_16921(class_3852 arg0) { return null; }
}
