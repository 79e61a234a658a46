// Stand-in for the host mod dannys-aot: MilitaryPoliceUniformItem, the Military Police uniform; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class MilitaryPoliceUniformItem extends class_1792 {
    public MilitaryPoliceUniformItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
