// Stand-in for Minecraft 1.21.1 LockableContainerBlockEntity (class_2624): a block entity inventory with a name and a menu.
package net.minecraft;

public abstract class class_2624 extends class_2586 implements class_1263, class_3908, class_1275 {
    private class_2561 customName;

    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // The name is read back as plain literal text; Minecraft stores it as serialized JSON text
        // and parses it.
        if (nbt.method_10573("CustomName", 8)) this.customName = class_2561.method_43470(nbt.method_10558("CustomName"));
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
    }

    protected abstract class_2371<class_1799> method_11282();

    protected abstract void method_11281(class_2371<class_1799> stacks);

    protected abstract class_2561 method_17823();

    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory);

    @Override
    public class_2561 method_5477() { return customName != null ? customName : method_17823(); }

    @Override
    public class_2561 method_5476() { return method_5477(); }

    public class_2561 method_5797() { return customName; }

    @Override
    public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        return method_5443(player) ? method_5465(syncId, playerInventory) : null;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : method_11282()) if (!stack.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) { return method_11282().get(slot); }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(method_11282(), slot, amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) { return class_1262.method_5428(method_11282(), slot); }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        method_11282().set(slot, stack);
        stack.method_7939(Math.min(stack.method_7947(), method_58350(stack)));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Unlike Minecraft, no distance between the player and the block is checked here.
        return field_11863 != null && field_11863.method_8321(field_11867) == this;
    }

    @Override
    public void method_5448() { method_11282().clear(); }
}
