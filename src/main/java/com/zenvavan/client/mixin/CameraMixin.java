/*
 * After the camera's setup method finishes, adds random jitter to its rotation, scaled by the fear
 * level read from FearManager, so the view shakes only while that level is high enough.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.FearManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow private float field_18717;
    @Shadow private float field_18718;
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void setupFearShake(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Levels at or below 0.05 leave the camera rotation untouched.
        if (FearManager.currentFearLevel > 0.05) {
            // Math.random() minus 0.5 lies in [-0.5, 0.5), so a fear level of 0.4 gives an amount
            // of 1.0 and each offset falls in [-0.5, 0.5).
            float shakeAmount = (float) (FearManager.currentFearLevel * 2.5);
            float shakeX = (float) ((Math.random() - 0.5) * shakeAmount);
            float shakeY = (float) ((Math.random() - 0.5) * shakeAmount);
            // field_18718 gets the shakeY offset and is passed as yaw; field_18717 gets shakeX and
            // is passed as pitch.
            this.method_19325(this.field_18718 + shakeY, this.field_18717 + shakeX);
        }
    }
}
