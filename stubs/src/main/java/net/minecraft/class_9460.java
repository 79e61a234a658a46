// Stand-in for Minecraft 1.21.1 EquipmentHolder (class_9460): only the members this mod uses.
package net.minecraft;

public interface class_9460 {
    default void method_5673(class_1304 arg0, class_1799 arg1) { }
    default void method_5946(class_1304 arg0, float arg1) { }
    default class_1799 method_6118(class_1304 arg0) { return null; }
}
