/*
 * Renders the rifle item with its GeckoLib model, first hiding the right_arm and left_arm bones if
 * the model has them, then handing off to the parent renderer in every display mode.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.model.MarleyanRifleModel;
import com.zenvavan.item.MarleyanRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class MarleyanRifleRenderer extends GeoItemRenderer<MarleyanRifleItem> {
    public MarleyanRifleRenderer() {
        super(new MarleyanRifleModel());
    }

    @Override
    public void method_3166(net.minecraft.class_1799 stack, net.minecraft.class_811 mode,
            net.minecraft.class_4587 poseStack, net.minecraft.class_4597 bufferSource, int combinedLight,
            int combinedOverlay) {
        // orElse(null) with the checks below lets a model lacking either bone render unchanged.
        // The hidden flag is set again on each render call.
        software.bernie.geckolib.cache.object.GeoBone rightArm = getGeoModel().getBone("right_arm").orElse(null);
        software.bernie.geckolib.cache.object.GeoBone leftArm = getGeoModel().getBone("left_arm").orElse(null);

        // Hide the arm bones in every display context
        if (rightArm != null)
            rightArm.setHidden(true);
        if (leftArm != null)
            leftArm.setHidden(true);

        super.method_3166(stack, mode, poseStack, bufferSource, combinedLight, combinedOverlay);
    }
}
