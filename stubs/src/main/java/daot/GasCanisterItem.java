// Stand-in for the host mod dannys-aot: GasCanisterItem, a canister of ODM gas; only what this add-on uses.
package daot;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class GasCanisterItem extends class_1792 {
    public GasCanisterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static int getGas(class_1799 stack) {
        return DannysAot.data(stack).method_10550("Gas");
    }

    public static void setGas(class_1799 stack, int gas) {
        DannysAot.putData(stack, nbt -> nbt.method_10569("Gas", gas));
    }
}
