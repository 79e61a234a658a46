/*
 * Adjusts what the game renderer produces from three client-side values. In the method_3196 hook,
 * FearManager.currentFearLevel, HeadTraumaClient.currentIntensity and
 * MaxonDaotAddonClient.rifleAimProgress each add to a single offset on the returned field of view.
 * In the method_3192 hook, head trauma also drives the post-effect held in field_49567. That
 * effect runs just before the class_329.method_1753 call, with a radius that grows with intensity.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.FearManager;
import com.zenvavan.client.HeadTraumaClient;
import com.zenvavan.client.MaxonDaotAddonClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_279;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Shadow
    private class_279 field_49567;

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void modifyFovForMaxon(class_4184 camera, float partialTick, boolean useFOVSetting, CallbackInfoReturnable<Double> cir) {
        double baseFov = cir.getReturnValue();
        double fovOffset = 0.0;

        // Fear narrows the view by 20 per unit: fear 0.5 gives -10. Values at or below 0.05 are
        // ignored to filter out residue.
        if (FearManager.currentFearLevel > 0.05) {
            fovOffset -= (FearManager.currentFearLevel * 20.0);
        }

        if (HeadTraumaClient.currentIntensity > 0.01f) {
            // Wall-clock time, not partialTick, drives the wobble, so it keeps moving even while
            // ticks pause. One full sine cycle takes 2π·300 ≈ 1885 ms. Intensity 0.5 swings the
            // view by ±6.
            double time = System.currentTimeMillis() / 300.0;

            double wobble = Math.sin(time) * 12.0 * HeadTraumaClient.currentIntensity;

            fovOffset += wobble;
        }

        if (MaxonDaotAddonClient.rifleAimProgress > 0.01f) {
            // Full aim (progress 1.0) subtracts 25. The fear and aim offsets stack, so fear 0.5
            // plus full aim gives -35.
            fovOffset -= MaxonDaotAddonClient.rifleAimProgress * 25.0;
        }

        // When every effect is idle, the original value is left untouched rather than being
        // replaced by an equal one.
        if (fovOffset != 0.0) {
            cir.setReturnValue(baseFov + fovOffset);
        }
    }

    @Inject(
            method = "method_3192",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_329;method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V")
    )
    private void maxon$blurOnHeadTrauma(class_9779 deltaTracker, boolean renderLevel, CallbackInfo ci) {
        float intensity = HeadTraumaClient.currentIntensity;

        if (!(intensity <= 0.01f) && this.field_49567 != null) {
            // basePart rises linearly from 0 to 3 as intensity goes from 0 to 0.3, then holds.
            // concussionPart stays 0 until 0.3, then rises to 7 at intensity 1.0, for at most 10.
            // For example, 0.65 gives 3 + 7·0.5 = 6.5.
            float basePart = 3.0f * Math.min(1.0f, intensity / 0.3f);
            float concussionPart = 7.0f * class_3532.method_15363((intensity - 0.3f) / 0.7f, 0.0f, 1.0f);

            float radius = basePart + concussionPart;

            // Radii below 1 are skipped. Intensity 0.05 gives 0.5 and draws nothing, while 0.1
            // gives exactly 1.0 and still draws.
            if (radius < 1.0f) return;

            this.field_49567.method_57799("Radius", radius);
            this.field_49567.method_1258(deltaTracker.method_60637(false));
            // Runs after the post-effect pass. It calls method_1235(false) on the client's
            // method_1522() target so that later drawing in this frame goes to that target again.
            class_310.method_1551().method_1522().method_1235(false);
        }
    }
}
