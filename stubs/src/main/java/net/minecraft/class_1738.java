// Stand-in for Minecraft 1.21.1 ArmorItem (class_1738), area items: an item worn in one equipment slot (material left out).
package net.minecraft;

public class class_1738 extends class_1792 implements class_5151 {
    private final class_1304 slot;

    public class_1738(class_1304 slot, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
        this.slot = slot;
    }

    @Override
    public class_1304 method_7685() { return slot; }
}
