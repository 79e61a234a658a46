/*
 * Replaces each read of HookPoint.isExtending inside ODMTickHandler.applyHookMovement with a
 * time-based answer when enableAdvancedHookMechanics is on. The hook then counts as extending
 * until the wall-clock time since shootTime reaches the duration HookSpeedHelper gives for the
 * distance from startPosition to position.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.HookSpeedHelper;

import daot.HookPoint;
import daot.ODMTickHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(value = ODMTickHandler.class, remap = false)
public class ODMTickHandlerMixin {

    @Redirect(method = "applyHookMovement", at = @At(value = "FIELD", target = "isExtending:Z"))
    private static boolean redirectIsExtending(HookPoint instance) {
        if (!MaxonConfig.get().enableAdvancedHookMechanics) {
            return instance.isExtending;
        }

        // Without both positions there is no distance to time, so it falls back to the stored
        // flag, as it does when the config is off.
        if (instance.startPosition == null || instance.position == null) {
            return instance.isExtending;
        }

        double distance = instance.startPosition.method_1022(instance.position);
        double targetDurationMs = HookSpeedHelper.flightDurationMs(distance);
        long elapsedTime = System.currentTimeMillis() - instance.shootTime;

        // If the helper returns 300 for the distance, a read 120 ms after shootTime returns true
        // and any read from 300 ms on returns false.
        return elapsedTime < targetDurationMs;
    }
}
