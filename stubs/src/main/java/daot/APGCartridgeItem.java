// Stand-in for the host mod dannys-aot: APGCartridgeItem, a cartridge for the anti-personnel gun; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class APGCartridgeItem extends class_1792 {
    public APGCartridgeItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
