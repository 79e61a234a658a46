// Stand-in for the host mod dannys-aot: HarnessGearSlot, the inventory slot for the ODM harness.
package daot;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class HarnessGearSlot extends class_1735 {
    public HarnessGearSlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return DannysAot.isODMGear(stack.method_7909());
    }
}
