// Stand-in for the host mod dannys-aot: ThunderSpearEntity, a thrown thunder spear; only what this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1937;

public class ThunderSpearEntity extends class_1665 {
    public ThunderSpearEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public ThunderSpearEntity(class_1937 world, class_1657 owner) {
        this(DannysAot.THUNDER_SPEAR_ENTITY, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }
}
