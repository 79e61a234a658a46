// Stand-in for the host mod dannys-aot: ThunderSpearItem, the thunder spear; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class ThunderSpearItem extends class_1792 {
    public ThunderSpearItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
