/*
 * Replaces the effect instance handed to the living entity's method_6092 with a shorter copy. This
 * happens when a player tagged awakened_power receives hunger at amplifier 19 and holds an
 * endurance rank. Other entities, effects and amplifiers, and players who are untagged or have no
 * rank, get the original instance unchanged.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Shortens the amplifier-19 hunger effect on awakened players based on their Ackerman endurance rank.
 */
@Mixin(class_1309.class)
public abstract class AckermanHungerMixin {

    private static final int REAPPLY_CYCLE_TICKS = 40;
    private static final int HUNGER_AMPLIFIER = 19;

    @ModifyVariable(method = "method_6092(Lnet/minecraft/class_1293;)Z",
            at = @At("HEAD"), argsOnly = true)
    private class_1293 maxon$shortenAckermanHunger(class_1293 instance) {
        class_1309 self = (class_1309) (Object) this;
        if (self instanceof class_1657 player) {
            // The effect type and the exact amplifier must both match, so hunger at any other
            // amplifier is left alone.
            if (instance.method_5579().method_55838(class_1294.field_5903) &&
                    instance.method_5578() == HUNGER_AMPLIFIER) {
                if (!player.method_5752().contains("dannys-aot:awakened_power")) return instance;
                IPlayerStats stats = (IPlayerStats) player;

                int newDuration;
                // Rank II is checked first, so a player holding both ranks gets 28 ticks rather
                // than 34.
                if (stats.hasSkill("ackerman_endurance_2")) {
                    // Rank II
                    newDuration = 28;
                } else if (stats.hasSkill("ackerman_endurance_1")) {
                    // Rank I
                    newDuration = 34;
                } else {
                    return instance;
                }

                // Only the duration changes. The effect type, the amplifier and the three flags
                // are copied from the incoming instance.
                return new class_1293(instance.method_5579(), newDuration,
                        instance.method_5578(), instance.method_5591(),
                        instance.method_5581(), instance.method_5592());
            }
        }
        return instance;
    }
}
