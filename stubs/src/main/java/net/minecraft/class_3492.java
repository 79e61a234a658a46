// Stand-in for Minecraft 1.21.1 StructurePlacementData (class_3492): only the members this mod uses.
package net.minecraft;

public class class_3492 {
    public class_3492 method_15123(class_2470 arg0) { return null; }
    public class_3492 method_15125(class_2415 arg0) { return null; }
    public class_3492 method_15133(boolean arg0) { return null; }
    public class_3492 method_16184(class_3491 arg0) { return null; }
}
