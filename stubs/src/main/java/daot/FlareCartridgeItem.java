// Stand-in for the host mod dannys-aot: FlareCartridgeItem and its flare colours; only what this add-on uses.
package daot;

import net.minecraft.class_1792;

public class FlareCartridgeItem extends class_1792 {
    // Flares store the ordinal: 2 (green) calls for help, 3 (blue) answers.
    public enum FlareColor { RED, BLACK, GREEN, BLUE, PURPLE }

    public FlareCartridgeItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
