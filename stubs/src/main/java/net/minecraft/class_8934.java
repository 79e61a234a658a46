// Stand-in for Minecraft 1.21.1 LootableInventory (class_8934): only the members this mod uses.
package net.minecraft;

public interface class_8934 extends class_1263 {
    class_2338 method_11016();

    class_5321<class_52> method_54869();

    void method_11285(class_5321<class_52> lootTable);

    long method_54870();

    void method_54866(long lootTableSeed);
}
