/*
 * Rewrites the first int argument of consumeGasFromGear in daot/DannysAot before that method runs,
 * lowering gas use by the fraction PerkManager.gasEconomy returns for the player.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.PerkManager;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "daot/DannysAot", remap = false)
public abstract class PerkGasEconomyMixin {

    @ModifyVariable(method = "consumeGasFromGear", at = @At("HEAD"), ordinal = 0, argsOnly = true, remap = false)
    private static int maxon$applyPerkGasEconomy(int amount, class_1799 stack, int type, class_1657 player) {
        if (player == null || player.method_37908().method_8608() || amount <= 0) {
            return amount;
        }

        double savePercent = PerkManager.gasEconomy(player);
        if (savePercent <= 0.0) {
            return amount;
        }

        // gasEconomy 0.10 => на 10% меньше расхода, но не меньше 1.
        int reduced = (int) Math.floor(amount * (1.0 - savePercent));
        return Math.max(1, reduced);
    }
}
