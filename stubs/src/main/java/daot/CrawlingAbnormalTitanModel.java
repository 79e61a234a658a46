// Stand-in for the host mod dannys-aot: CrawlingAbnormalTitanModel, the GeckoLib model of its crawling_abnormal_titan entity (client); only what this
// add-on uses.
package daot;

import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class CrawlingAbnormalTitanModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public class_2960 getModelResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "geo/crawling_abnormal_titan.geo.json");
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "textures/entity/crawling_abnormal_titan.png");
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("dannys-aot", "animations/crawling_abnormal_titan.animation.json");
    }
}
