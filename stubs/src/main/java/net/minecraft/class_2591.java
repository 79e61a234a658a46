// Stand-in for Minecraft 1.21.1 BlockEntityType (class_2591): only the members this mod uses.
package net.minecraft;

public class class_2591<T extends class_2586> {
    public boolean method_20526(class_2680 arg0) { return false; }
}
