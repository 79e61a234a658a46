// Stand-in for Minecraft 1.21.1 LootableInventory (class_8934): only the members this mod uses.
package net.minecraft;

public interface class_8934 extends class_1263 {
    default class_2338 method_11016() { return null; }
    default void method_11285(class_5321 arg0) { }
    default void method_54866(long arg0) { }
}
