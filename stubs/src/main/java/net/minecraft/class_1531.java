// Stand-in for Minecraft 1.21.1 ArmorStandEntity (class_1531): only the members this mod uses.
package net.minecraft;

/**
 * Only Invisible, NoBasePlate and Marker are saved, while Minecraft also stores size, arms,
 * disabled slots and pose.
 */
public class class_1531 extends class_1309 implements class_9460 {
    private boolean hideBasePlate, marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public void method_6907(boolean hideBasePlate) { this.hideBasePlate = hideBasePlate; }
    public boolean method_6912() { return marker; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Invisible", this.method_5767());
        nbt.method_10556("NoBasePlate", hideBasePlate);
        nbt.method_10556("Marker", marker);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.method_5648(nbt.method_10577("Invisible"));
        this.hideBasePlate = nbt.method_10577("NoBasePlate");
        this.marker = nbt.method_10577("Marker");
    }
}
