// Stand-in for Minecraft 1.21.1 Nameable (class_1275): only the members this mod uses.
package net.minecraft;

public interface class_1275 {
    default class_2561 method_5476() { return null; }
    default class_2561 method_5477() { return null; }
    default boolean method_16914() { return false; }
}
