/*
 * Lowers the wear amount passed into the blade item's damageBladeByAmount before that method runs,
 * and only when the wielder is a player. The tagged Bladedance skill and the perk bonus both feed
 * a single reduction fraction.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.PerkManager;
import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Reduces blade wear for the Ackerman Bladedance skill and wear-reducing perks.
 */
@Mixin(targets = "daot/BladeItem", remap = false)
public abstract class AckermanBladedanceMixin {

    @ModifyVariable(method = "damageBladeByAmount", at = @At("HEAD"), argsOnly = true)
    private static int maxon$reduceBladedanceWear(int amount, class_1799 stack, int amountContext, class_1309 wielder) {
        if (wielder instanceof class_1657 player) {
            float reduction = 0.0f;

            // Ackermanns Bladedance: static -25% wear
            if (player.method_5752().contains("dannys-aot:awakened_power")) {
                IPlayerStats stats = (IPlayerStats) player;
                if (stats.hasSkill("bladedance")) reduction = 0.25f;
            }

            // Perks: weapon-wear reduction
            float perkBonus = (float) PerkManager.bladeDurabilityBonus(player);
            // With 0.25 from the skill and a 0.2 perk bonus, the remaining wear is 0.75 × 0.8 =
            // 0.6, so the reduction becomes 0.4.
            if (perkBonus > 0) {
                // Combine multiplicatively: remaining wear = (1-reduction) * (1-perk)
                reduction = 1.0f - (1.0f - reduction) * (1.0f - perkBonus);
            }

            if (reduction <= 0.0f) return amount;
            int reduced = Math.round(amount * (1.0f - reduction));
            // An amount of 5 at reduction 0.4 rounds to 3. A positive amount never falls below 1,
            // even at full reduction, while a zero or negative amount comes out as 0 once any
            // reduction applies.
            return Math.max(reduced, amount > 0 ? 1 : 0);
        }
        return amount;
    }
}
