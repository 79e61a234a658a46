// Stand-in for Minecraft 1.21.1 PropertyDelegate (class_3913): only the members this mod uses.
package net.minecraft;

public interface class_3913 {
    default int method_17390(int arg0) { return 0; }
    default void method_17391(int arg0, int arg1) { }
}
