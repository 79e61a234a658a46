// Stand-in for Minecraft 1.21.1 VillagerEntity (class_1646): only the members this mod uses.
package net.minecraft;

/**
 * Villager data is saved here as flat Profession and Level entries, and on load any profession but
 * nitwit becomes field_17051, while Minecraft keeps a VillagerData compound with type, full
 * profession and level. Trading opens for any player whenever offers exist and no one else is
 * trading.
 */
public class class_1646 extends class_3988 implements class_3851 {
    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void method_5958() {
        super.method_5958();
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        return super.method_5943(world, difficulty, reason, entityData);
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (this.method_8264().isEmpty() || this.method_18009()) return class_1269.field_5811;
        this.method_8259(player);
        return class_1269.field_5812;
    }

    @Override
    public void method_6078(class_1282 source) {
        this.method_8259(null);
        super.method_6078(source);
    }

    @Override
    @SuppressWarnings("unchecked")
    public class_4095<class_1646> method_18868() {
        return (class_4095<class_1646>) super.method_18868();
    }

    @Override public class_3850 method_7231() { return villagerData; }
    @Override public void method_7195(class_3850 data) { this.villagerData = data; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("Profession", villagerData.profession().id());
        nbt.method_10569("Level", villagerData.level());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Profession")) {
            class_3852 p = nbt.method_10558("Profession").equals("nitwit") ? class_3852.field_17062 : class_3852.field_17051;
            this.villagerData = new class_3850(p, nbt.method_10550("Level"));
        }
    }
}
