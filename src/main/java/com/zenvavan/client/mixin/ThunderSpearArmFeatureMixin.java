/*
 * Shifts the spear model drawn on a player's arm by translating the pose stack just before the
 * model is rendered; the offset depends only on which hand is being drawn.
 */
package com.zenvavan.client.mixin;

import daot.ThunderSpearArmFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// offsets the spear model drawn on the arm, mirrored on X for the left hand
@Environment(EnvType.CLIENT)
@Mixin(value = ThunderSpearArmFeature.class, remap = false)
public abstract class ThunderSpearArmFeatureMixin {
    
    /**
     * with remap = false, both descriptors are matched exactly as written; the hook fires just
     * before each renderModel call, so the shift stacks on transforms the method has already
     * applied.
     */
    @Inject(method = "renderSpearOnArm(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;IZ)V",
            at = @At(value = "INVOKE", target = "Ldaot/GeoModelHelper;renderModel(Lnet/minecraft/class_4587;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/class_4588;III)V"))
    private void adjustSpearPosition(class_4587 poseStack, class_4597 bufferSource, int packedLight, boolean isRightHand, CallbackInfo ci) {
        // only X changes sign between the hands, -0.2 for the right and 0.2 for the left; Y 0.17
        // and Z 0.2 are the same for both.
        if (isRightHand) {
            double shiftX = -0.2, shiftY = 0.17, shiftZ = 0.2; 
            poseStack.method_22904(shiftX, shiftY, shiftZ);
        } else {
            double shiftX = 0.2, shiftY = 0.17, shiftZ = 0.2; 
            poseStack.method_22904(shiftX, shiftY, shiftZ);
        }
    }
}
