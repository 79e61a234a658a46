/*
 * Makes each of the six titan entity types report no controlling rider while it is alive and
 * tagged berserk_boss. It does this by forcing method_5642 to return null before that method's own
 * logic runs.
 */
package com.zenvavan.mixin;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents riders from controlling a living titan that has the berserk_boss tag.
 */
@Mixin({AttackTitanEntity.class, ArmoredTitanEntity.class, FemaleTitanEntity.class,
        BeastTitanEntity.class, ColossalTitanEntity.class, WarhammerTitanEntity.class})
public abstract class BerserkDismountMixin {

    @Inject(method = "method_5642",
            at = @At("HEAD"), cancellable = true)
    private void blockPlayerControlIfBerserk(CallbackInfoReturnable<class_1309> cir) {
        class_1297 self = (class_1297)(Object)this;
        // A dead tagged titan, or any untagged titan, falls through to the normal method_5642
        // result.
        if (self.method_5752().contains("berserk_boss") && self.method_5805()) {
            cir.setReturnValue(null);
        }
    }
}
