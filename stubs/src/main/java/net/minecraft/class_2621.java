// Stand-in for Minecraft 1.21.1 LootableContainerBlockEntity (class_2621): a container with a loot table key and seed (loot rolling not rebuilt).
package net.minecraft;

public abstract class class_2621 extends class_2624 implements class_8934 {
    protected class_5321<class_52> field_12037;
    protected long field_12034;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public class_5321<class_52> method_54869() { return field_12037; }

    @Override
    public void method_11285(class_5321<class_52> lootTable) { this.field_12037 = lootTable; }

    @Override
    public long method_54870() { return field_12034; }

    @Override
    public void method_54866(long lootTableSeed) { this.field_12034 = lootTableSeed; }

    // readLootTable / writeLootTable
    protected boolean method_54871(class_2487 nbt) {
        if (!nbt.method_10573("LootTable", 8)) return false;
        this.field_12037 = class_5321.method_29179(class_7924.field_50079, class_2960.method_60654(nbt.method_10558("LootTable")));
        this.field_12034 = nbt.method_10537("LootTableSeed");
        return true;
    }

    protected boolean method_54872(class_2487 nbt) {
        if (field_12037 == null) return false;
        nbt.method_10582("LootTable", field_12037.method_29177().toString());
        if (field_12034 != 0L) nbt.method_10544("LootTableSeed", field_12034);
        return true;
    }
}
