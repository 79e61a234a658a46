// Stand-in for the host mod dannys-aot: ODMBootsItem, the ODM boots; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class ODMBootsItem extends class_1792 {
    public ODMBootsItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
