// Stand-in for Minecraft 1.21.1 StructureTemplate (class_3499): only the members this mod uses.
package net.minecraft;

public class class_3499 {
    public boolean method_15172(class_5425 arg0, class_2338 arg1, class_2338 arg2, class_3492 arg3, class_5819 arg4, int arg5) { return false; }
    public class_3341 method_16187(class_3492 arg0, class_2338 arg1) { return null; }
    public java.util.List method_16445(class_2338 arg0, class_3492 arg1, class_2248 arg2) { return null; }
}
