// Stand-in for Minecraft 1.21.1 ItemEntity (class_1542): only the members this mod uses.
package net.minecraft;

/**
 * Nothing is read from or written to NBT here, so the stack is lost on save, unlike Minecraft,
 * which stores Item, Age and PickupDelay.
 */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        this.method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.field_6012 >= 6000) this.method_31472();
    }

    @Override protected void method_5693(class_2945.class_9222 builder) { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
}
