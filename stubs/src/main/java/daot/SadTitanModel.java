// Stand-in for the host mod dannys-aot: SadTitanModel, the GeckoLib model of its sad_titan entity (client); only what this
// add-on uses.
package daot;

import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class SadTitanModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public class_2960 getModelResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "geo/sad_titan.geo.json");
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "textures/entity/sad_titan.png");
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "animations/sad_titan.animation.json");
    }
}
