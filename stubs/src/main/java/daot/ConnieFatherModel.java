// Stand-in for the host mod dannys-aot: ConnieFatherModel, the GeckoLib model of its connie_father entity (client); only what this
// add-on uses.
package daot;

import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class ConnieFatherModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public class_2960 getModelResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "geo/connie_father.geo.json");
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "textures/entity/connie_father.png");
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "animations/connie_father.animation.json");
    }
}
