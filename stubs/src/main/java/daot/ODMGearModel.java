// Stand-in for the host mod dannys-aot: ODMGearModel, the GeckoLib model of the worn odm_gear (client); only what this
// add-on uses.
package daot;

import net.minecraft.class_2960;
import software.bernie.geckolib.model.GeoModel;

public class ODMGearModel extends GeoModel<ODMGearItem> {
    @Override
    public class_2960 getModelResource(ODMGearItem animatable) {
        return class_2960.method_60655("dannys-aot", "geo/odm_gear.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ODMGearItem animatable) {
        return class_2960.method_60655("dannys-aot", "textures/armor/odm_gear.png");
    }

    @Override
    public class_2960 getAnimationResource(ODMGearItem animatable) {
        return class_2960.method_60655("dannys-aot", "animations/odm_gear.animation.json");
    }
}
