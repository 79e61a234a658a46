/*
 * Hooks the start of method_6095 on class_1309. When the entity is a class_3222, it checks whether
 * the entity it rides is an AttackTitanEntity whose method_5752 collection contains
 * "berserk_boss".
 */
package com.zenvavan.mixin;

import daot.AttackTitanEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class ShifterForceShiftBlockerMixin {

    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void preventBerserkForceShift(class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;

        // The pattern match limits the check to class_3222 instances; any other class_1309 passes
        // straight through.
        if (self instanceof class_3222 player) {

            class_1297 vehicle = player.method_5854();

            if (vehicle instanceof AttackTitanEntity titan && titan.method_5752().contains("berserk_boss")) {
            }
        }
    }
}
