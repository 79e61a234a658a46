// Stand-in for the host mod dannys-aot: CrystalShellWarhammerEntity, the crystal the War Hammer shifter is sealed
// in; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

public class CrystalShellWarhammerEntity extends class_1308 {
    private int parentTitanId = -1;

    public CrystalShellWarhammerEntity(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    void setParentTitan(WarhammerTitanEntity titan) {
        parentTitanId = titan.method_5628();
    }

    public int getParentTitanId() {
        return parentTitanId;
    }

    public WarhammerTitanEntity getParentTitan() {
        return parentTitanId >= 0 && method_37908().method_8469(parentTitanId) instanceof WarhammerTitanEntity titan ? titan : null;
    }

    // Declared here, as in the host, for the add-on's mixins to target.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }
}
