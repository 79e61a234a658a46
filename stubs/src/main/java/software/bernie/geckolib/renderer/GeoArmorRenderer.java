// Stand-in for GeckoLib GeoArmorRenderer: armor model for an animatable armor item (nothing drawn; current stack kept).
package software.bernie.geckolib.renderer;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_630;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572<class_1309> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected T animatable;
    protected class_1799 currentStack;

    public GeoArmorRenderer(GeoModel<T> model) {
        super(new class_630());
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public T getAnimatable() { return animatable; }

    public class_1799 getCurrentStack() { return currentStack; }

    @Override
    public long getInstanceId(T animatable) { return GeoItem.getId(currentStack); }

    /** The armor layer draws the model: runs the render stages for the prepared stack. */
    @Override
    public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        if (currentStack == null || animatable == null) return;
        defaultRender(poseStack, animatable, null, 0, packedLight, packedOverlay);
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource,
                          class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // Only keeps the animatable; GeckoLib's also lines up the armor bones with the wearer's
        // model.
        this.animatable = animatable;
    }

    @Override
    public void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_1921 renderType,
                               class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick,
                               int packedLight, int packedOverlay, int colour) {
        // Only keeps the animatable; GeckoLib's also fills an AnimationState with the stack, slot
        // and entity and runs the model's handleAnimations.
        if (!isReRender) this.animatable = animatable;
    }
}
