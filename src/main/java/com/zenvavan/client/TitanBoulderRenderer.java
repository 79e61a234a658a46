/*
 * Draws boulder entities through GeckoLib with TitanBoulderModel, scaling the pose sixteen times
 * on every axis before handing off to the parent renderer.
 */
package com.zenvavan.client;

import com.zenvavan.entity.TitanBoulderEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public class TitanBoulderRenderer extends GeoEntityRenderer<TitanBoulderEntity> {
    public TitanBoulderRenderer(class_5617.class_5618 context) {
        super(context, new TitanBoulderModel());
    }

    @Override
    public void method_3936(TitanBoulderEntity entity, float entityYaw, float partialTick,
                       class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        poseStack.method_22903();
        // Принудительное увеличение геометрии в рендерере для гарантии размера
        poseStack.method_22905(16.0F, 16.0F, 16.0F);
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // Popping restores the entry pushed above, so the 16x scale does not carry over to
        // anything rendered after this entity.
        poseStack.method_22909();
    }
}
