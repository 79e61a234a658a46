// Stand-in for GeckoLib GeoRenderer: the render pipeline of an animatable; nothing is drawn, but the stages and animation handling run.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    default long getInstanceId(T animatable) { return animatable.hashCode(); }

    default void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource,
                           class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) { }

    /**
     * Empty here, so no bones or vertices are drawn, unlike GeckoLib, where this renders the baked
     * model's bones.
     */
    default void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_1921 renderType,
                                class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick,
                                int packedLight, int packedOverlay, int colour) { }

    /** Runs the stages once more for an extra layer (isReRender true); nothing is drawn. */
    default void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable,
                          class_1921 renderType, class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        preRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
    }

    /** Bakes the model, runs preRender, the instance's animation controllers, then actuallyRender. */
    default void defaultRender(class_4587 poseStack, T animatable, class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
        GeoModel<T> geoModel = getGeoModel();
        BakedGeoModel model = geoModel.getBakedModel(geoModel.getModelResource(animatable));
        preRender(poseStack, animatable, model, bufferSource, null, false, partialTick, packedLight, packedOverlay, -1);
        AnimationState<T> animationState = new AnimationState<>(animatable, 0, 0, partialTick, false);
        if (this instanceof GeoItemRenderer<?> itemRenderer) animationState.setData(DataTickets.ITEMSTACK, itemRenderer.currentItemStack);
        geoModel.handleAnimations(animatable, getInstanceId(animatable), animationState);
        // The render type and buffer are null here, where GeckoLib passes those it got from the
        // buffer source.
        actuallyRender(poseStack, animatable, model, null, bufferSource, null, false, partialTick, packedLight, packedOverlay, -1);
    }
}
