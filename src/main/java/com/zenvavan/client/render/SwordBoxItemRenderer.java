/*
 * Chooses between two ways of drawing the sword box item. In three display modes it draws the
 * separately loaded item/item_box_gui baked model through the game's item renderer. Every other
 * mode uses the GeckoLib model from the parent class.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.model.SwordBoxItemModel;
import com.zenvavan.item.SwordBoxItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class SwordBoxItemRenderer extends GeoItemRenderer<SwordBoxItem> {

    public SwordBoxItemRenderer() {
        super(new SwordBoxItemModel());
    }

    @Override
    public void method_3166(net.minecraft.class_1799 stack, net.minecraft.class_811 transformType,
            net.minecraft.class_4587 poseStack, net.minecraft.class_4597 bufferSource, int packedLight,
            int packedOverlay) {

        // When rendered in GUI, fixed or ground mode, use the static textured model
        if (transformType == net.minecraft.class_811.field_4319
                || transformType == net.minecraft.class_811.field_4317
                || transformType == net.minecraft.class_811.field_4318) {

            net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
            // The model is fetched by id on every call and passed as the last argument, so the
            // item renderer draws it in place of the stack's own model.
            net.minecraft.class_1087 guiModel = mc.method_1554()
                    .getModel(com.zenvavan.MaxonDaotAddon.id("item/item_box_gui"));

            poseStack.method_22903();
            // The false argument is the left-handed flag.
            mc.method_1480().method_23179(stack, transformType, false, poseStack, bufferSource,
                    packedLight, packedOverlay, guiModel);
            poseStack.method_22909();
            // Returning here stops the GeckoLib model from also being drawn in these modes.
            return;
        }

        // Otherwise (e.g. rendering in held state), use the GeoModel
        super.method_3166(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
