// Stand-in for the host mod dannys-aot: BladeComponentItem, a spare blade carried in the ODM gear; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class BladeComponentItem extends class_1792 {
    public BladeComponentItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
