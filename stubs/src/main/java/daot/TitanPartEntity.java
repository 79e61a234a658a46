// Stand-in for the host mod dannys-aot: the state its titan parts (napes, eyes, grabbing hands) share, gathered in
// one base class; only what this add-on uses.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public abstract class TitanPartEntity extends class_1588 {
    private int parentId = -1;

    protected TitanPartEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public void setParentTitan(TitanBase titan) {
        parentId = titan.method_5628();
    }

    public int getParentTitanId() {
        return parentId;
    }

    public TitanBase getParentTitan() {
        return parentId >= 0 && method_37908().method_8469(parentId) instanceof TitanBase titan ? titan : null;
    }

    // A hit on the part is passed to its titan: through the nape it reaches hurtFromNape, an eye hurts the eye;
    // the grabbing hand takes no damage.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        TitanBase titan = getParentTitan();
        if (titan == null || method_37908().method_8608() || getClass().getSimpleName().contains("Grab")) return false;
        if (getClass().getSimpleName().contains("Eye")) {
            titan.triggerEyeHurt();
        } else {
            titan.hurtFromNape(source, amount);
        }
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608() && getParentTitan() == null && method_37908().method_8510() % 20 == 0 && parentId >= 0) {
            method_31472();
        }
    }
}
