/*
 * Replaces a daot hook's extension timing with a distance-based flight time when advanced hook
 * mechanics are enabled. Both hooks measure the distance from startPosition to position and ask
 * HookSpeedHelper for a flight duration in milliseconds. They compare that duration with
 * wall-clock time since shootTime. Progress is that ratio clamped to 1. The current position is
 * interpolated along the line until the time runs out, after which the original getter runs.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.HookSpeedHelper;

import daot.HookPoint;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HookPoint.class, remap = false)
public class HookPointMixin {

    @Shadow public class_243 startPosition;

    @Shadow public class_243 position;

    @Shadow public long shootTime;

    @Shadow public boolean isRetracting;

    @Shadow public boolean isExtending;

    @Inject(method = "getExtensionProgress", at = @At("HEAD"), cancellable = true)
    private void onGetExtensionProgress(CallbackInfoReturnable<Float> cir) {
        if (!MaxonConfig.get().enableAdvancedHookMechanics) return;
        if (!this.isExtending) return;

        if (this.startPosition != null && this.position != null) {
            double distance = this.startPosition.method_1022(this.position);
            double timeMs = HookSpeedHelper.flightDurationMs(distance);
            long elapsed = System.currentTimeMillis() - this.shootTime;

            float progress = (float) Math.min(1.0, elapsed / timeMs);

            // Reaching full progress clears isExtending, so later calls to this getter fall
            // through to the original method.
            if (progress >= 1.0f) {
                this.isExtending = false;
            }
            
            cir.setReturnValue(progress);
        }
    }

    @Inject(method = "getCurrentPosition", at = @At("HEAD"), cancellable = true)
    private void onGetCurrentPosition(CallbackInfoReturnable<class_243> cir) {
        if (!MaxonConfig.get().enableAdvancedHookMechanics) return;
        // Skipped while retracting, so the original retraction movement applies.
        if (this.startPosition != null && this.position != null && !this.isRetracting) {
            double distance = this.startPosition.method_1022(this.position);
            double timeMs = HookSpeedHelper.flightDurationMs(distance);
            long elapsed = System.currentTimeMillis() - this.shootTime;

            // For example, 40 ms elapsed out of 200 ms gives progress 0.2, a point one fifth of
            // the way from start to target.
            if (elapsed < timeMs) {
                float progress = (float) (elapsed / timeMs);
                cir.setReturnValue(this.startPosition.method_35590(this.position, progress));
            }
        }
    }
}
