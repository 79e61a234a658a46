/*
 * At the start of class_1657's method_5747, lowers its second float argument by a fraction built
 * from the player's agility skills and PerkManager.fallDamageReduction.
 */
package com.zenvavan.mixin;

import com.zenvavan.perk.PerkManager;
import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1657.class)
public abstract class PlayerFallDamageMixin {

    @ModifyVariable(method = "method_5747", at = @At("HEAD"), ordinal = 1, argsOnly = true)
    private float maxon$reduceFallDamage(float damageMultiplier) {
        IPlayerStats stats = (IPlayerStats) this;
        float reduction = 0f;

        if (stats.hasSkill("agility_1")) reduction += 0.05f;

        if (stats.hasSkill("agility_2")) reduction += 0.10f;

        reduction += (float) PerkManager.fallDamageReduction((class_1657)(Object)this);

        // Reductions add up: with both skills and a perk value of 0.15, reduction is 0.30 and a
        // multiplier of 1.0 becomes 0.70.
        return damageMultiplier * (1f - reduction);
    }
}
