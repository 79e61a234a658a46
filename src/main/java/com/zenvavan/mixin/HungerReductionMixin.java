/*
 * Scales each exhaustion amount a player receives by one minus the perk hunger reduction before
 * the method body runs. For example, a reduction of 0.25 turns 4.0 exhaustion into 3.0. A
 * reduction of zero or less returns the amount unchanged.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.PerkManager;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1657.class)
public abstract class HungerReductionMixin {

    @ModifyVariable(method = "method_7322", at = @At("HEAD"), argsOnly = true)
    private float maxon$reducePerkExhaustion(float exhaustion) {
        class_1657 self = (class_1657) (Object) this;
        double reduction = PerkManager.hungerReduction(self);
        if (reduction <= 0) return exhaustion;
        return exhaustion * (1.0f - (float) reduction);
    }
}
