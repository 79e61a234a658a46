// Stand-in for Minecraft 1.21.1 LightningEntity (class_1538): only the members this mod uses.
package net.minecraft;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    // Only the bolt's lifetime is kept; fire and strike damage are not rebuilt.
    @Override
    public void method_5773() {
        super.method_5773();
        if (--this.ambientTick < 0) this.method_31472();
    }

    @Override protected void method_5693(class_2945.class_9222 builder) { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
}
