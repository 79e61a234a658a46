// Stand-in for Minecraft 1.21.1 VillagerDataContainer (class_3851): only the members this mod uses.
package net.minecraft;

public interface class_3851 {
    default void method_7195(class_3850 arg0) { }
    default class_3850 method_7231() { return null; }
}
