/*
 * Both speed getters pass through applyBonus, so every caller, including the hook movement code,
 * gets perk-scaled values.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.perk.PerkManager;

import daot.ODMTickHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales DAOT's base pull and orbit speeds by the local player's ODM
 * speed perk bonus, injecting at RETURN of both getters.
 */
@Environment(EnvType.CLIENT)
@Mixin(ODMTickHandler.class)
public class PerkOdmSpeedMixin {

    @Inject(method = "getBasePullSpeed", at = @At("RETURN"), cancellable = true)
    private static void maxon$applyPerkPullSpeed(CallbackInfoReturnable<Double> cir) {
        applyBonus(cir);
    }

    @Inject(method = "getBaseOrbitSpeed", at = @At("RETURN"), cancellable = true)
    private static void maxon$applyPerkOrbitSpeed(CallbackInfoReturnable<Double> cir) {
        applyBonus(cir);
    }

    /**
     * With no client player or a bonus of exactly 0 the original value stands; otherwise it is
     * multiplied by 1 + bonus, so 0.2 with bonus 0.1 becomes 0.22.
     */
    private static void applyBonus(CallbackInfoReturnable<Double> cir) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        double bonus = PerkManager.odmSpeedBonus(player);
        if (bonus == 0) return;
        cir.setReturnValue(cir.getReturnValueD() * (1.0 + bonus));
    }
}
