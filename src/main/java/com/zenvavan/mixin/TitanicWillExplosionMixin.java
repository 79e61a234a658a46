/*
 * Cancels the transformation explosion when the transforming player carries the titan_stealth
 * command tag; with no player or no tag, the explosion runs as before.
 */
package com.zenvavan.mixin;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot/network/ModNetworking", remap = false)
public abstract class TitanicWillExplosionMixin {
    /**
     * Cancelling at the head skips the whole explosion, so radius, damage and force go unused.
     */
    @Inject(method = "triggerTransformationExplosion", at = @At("HEAD"), cancellable = true)
    private static void maxon$suppressStealthExplosion(class_3218 level, double x, double y, double z, class_3222 player, double explosionRadius, float explosionDamage, double explosionForce, CallbackInfo ci) {
        if (player != null && player.method_5752().contains("titan_stealth")) {
            ci.cancel();
        }
    }
}
