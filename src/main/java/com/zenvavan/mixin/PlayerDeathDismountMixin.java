/*
 * At the start of class_3222's method_6078, which receives a class_1282 source, the player is
 * handed to RideBreaker.forceDismount so any riding ends before the rest of that method runs.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.RideBreaker;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class PlayerDeathDismountMixin {

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void maxon$dismountBeforeDeath(class_1282 source, CallbackInfo ci) {
        RideBreaker.forceDismount((class_3222)(Object)this);
    }
}
