// Stand-in for the host mod dannys-aot: BladeItemRenderer, the GeckoLib item renderer of the blade (client); only
// what this add-on uses.
package daot;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BladeItemRenderer extends GeoItemRenderer<BladeItem> {
    public BladeItemRenderer() {
        super(new GeoModel<BladeItem>() {
            @Override
            public net.minecraft.class_2960 getModelResource(BladeItem animatable) {
                return DannysAot.id("geo/blade.geo.json");
            }

            @Override
            public net.minecraft.class_2960 getTextureResource(BladeItem animatable) {
                return DannysAot.id("textures/item/blade.png");
            }

            @Override
            public net.minecraft.class_2960 getAnimationResource(BladeItem animatable) {
                return DannysAot.id("animations/blade.animation.json");
            }
        });
    }

    @Override
    public void actuallyRender(class_4587 poseStack, BladeItem animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource,
            class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }
}
