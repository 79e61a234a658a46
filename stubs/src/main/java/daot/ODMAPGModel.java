// Stand-in for the host mod dannys-aot: ODMAPGModel, the GeckoLib model of the worn odm_apg (client); only what this
// add-on uses.
package daot;

import net.minecraft.class_2960;
import software.bernie.geckolib.model.GeoModel;

public class ODMAPGModel extends GeoModel<ODMAPGItem> {
    @Override
    public class_2960 getModelResource(ODMAPGItem animatable) {
        return class_2960.method_60655("dannys-aot", "geo/odm_apg.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ODMAPGItem animatable) {
        return class_2960.method_60655("dannys-aot", "textures/armor/odm_apg.png");
    }

    @Override
    public class_2960 getAnimationResource(ODMAPGItem animatable) {
        return class_2960.method_60655("dannys-aot", "animations/odm_apg.animation.json");
    }
}
