// Stand-in for Minecraft 1.21.1 Random (class_5819): only the members this mod uses.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return null; }
    default int method_43048(int arg0) { return 0; }
    default long method_43055() { return (long) 0; }
    default boolean method_43056() { return false; }
    default float method_43057() { return (float) 0; }
    default double method_43058() { return (double) 0; }
}
