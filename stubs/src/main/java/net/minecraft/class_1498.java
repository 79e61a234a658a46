// Stand-in for Minecraft 1.21.1 HorseEntity (class_1498): only the members this mod uses.
package net.minecraft;

/**
 * Only the color is saved under Variant, while Minecraft packs the markings into the same number.
 */
public class class_1498 extends class_1496 {
    private class_5149 variant = class_5149.field_23816;

    public class_1498(class_1299<? extends class_1498> type, class_1937 world) {
        super(type, world);
    }

    public void method_47873(class_5149 variant) { this.variant = variant; }
    public class_5149 method_47872() { return variant; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Variant", variant.ordinal());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.variant = class_5149.values()[Math.floorMod(nbt.method_10550("Variant"), class_5149.values().length)];
    }
}
