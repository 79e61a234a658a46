/*
 * Lowers a float argument of a class_1657 method before that method's body runs, and only for
 * players tagged "dannys-aot:awakened_power". The higher endurance skill is checked first, so it
 * wins when a player holds both.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Riduce l'esaustione se il player ha il tag "dannys-aot:awakened_power":
 * - Tier 1: -5%  (0.95)
 * - Tier 2: -10% (0.90)
 */
@Mixin(class_1657.class)
public abstract class PlayerExhaustionMixin {

    /**
     * At HEAD with argsOnly, the returned float replaces the float parameter before the original
     * method uses it; for example 2.0 becomes 1.8 at tier 2.
     */
    @ModifyVariable(
            method = "method_7322",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float maxon$reduceAckermanHunger(float exhaustion) {
        // The cast goes through Object because the compiler sees the mixin class as unrelated to
        // class_1657.
        class_1657 player = (class_1657)(Object)this;
        // Untagged players get the value unchanged, whatever skills they hold.
        if (!player.method_5752().contains("dannys-aot:awakened_power")) return exhaustion;

        // This cast throws ClassCastException if the player instance does not implement
        // IPlayerStats.
        IPlayerStats stats = (IPlayerStats) player;
        // Tier 2 - riduzione al 90%
        if (stats.hasSkill("ackerman_endurance_2")) return exhaustion * 0.90f;
        // Tier 1 - riduzione al 95%
        if (stats.hasSkill("ackerman_endurance_1")) return exhaustion * 0.95f;

        // Tagged players with neither skill get the value unchanged.
        return exhaustion;
    }
}
