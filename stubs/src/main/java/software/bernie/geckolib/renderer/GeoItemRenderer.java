// Stand-in for GeckoLib GeoItemRenderer: built-in item renderer for an animatable item (nothing drawn).
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected class_1799 currentItemStack;
    protected T animatable;

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    public GeoItemRenderer<T> withScale(float scale) {
        // The scale argument is ignored and the renderer is returned unchanged, unlike GeckoLib,
        // where withScale sets the width and height scale that rendering applies.
        return this;
    }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public T getAnimatable() { return animatable; }

    @Override
    public long getInstanceId(T animatable) { return GeoItem.getId(currentItemStack); }

    @Override
    @SuppressWarnings("unchecked")
    public void method_3166(class_1799 stack, class_811 transformType, class_4587 poseStack, class_4597 bufferSource,
                            int packedLight, int packedOverlay) {
        this.animatable = (T) stack.method_7909();
        this.currentItemStack = stack;
        defaultRender(poseStack, animatable, bufferSource, 0, packedLight, packedOverlay);
    }
}
