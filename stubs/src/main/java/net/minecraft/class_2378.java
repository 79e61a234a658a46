// Stand-in for Minecraft 1.21.1 Registry (class_2378): only the members this mod uses.
package net.minecraft;

public interface class_2378<T> {
    default class_2960 method_10221(java.lang.Object arg0) { return null; }
    default java.lang.Object method_10223(class_2960 arg0) { return null; }
    static java.lang.Object method_10230(class_2378 arg0, class_2960 arg1, java.lang.Object arg2) { return null; }
    default boolean method_10250(class_2960 arg0) { return false; }
}
