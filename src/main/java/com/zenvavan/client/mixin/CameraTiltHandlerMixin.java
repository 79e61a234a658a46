/*
 * Adds CameraDynamics.currentRoll to the tilt that CameraTiltHandler.getCurrentTilt returns, so
 * both rolls reach the camera as one value.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.CameraDynamics;

import daot.CameraTiltHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = CameraTiltHandler.class, remap = false)
public class CameraTiltHandlerMixin {

    @Inject(method = "getCurrentTilt(F)F", at = @At("RETURN"), cancellable = true)
    private static void onGetCurrentTilt(float partialTick, CallbackInfoReturnable<Float> cir) {
        float originalTilt = cir.getReturnValue();

        // The roll is read as-is, with no interpolation by partialTick; a zero roll leaves the
        // original tilt unchanged.
        float combinedTilt = originalTilt + CameraDynamics.currentRoll;

        cir.setReturnValue(combinedTilt);
    }
}
