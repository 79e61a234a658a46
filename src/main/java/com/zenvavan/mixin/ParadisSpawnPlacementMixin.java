/*
 * Narrows a spawn-position check by hooking its return value: a position the original check
 * already rejected stays rejected, and an accepted one can only be turned to false, never the
 * reverse. The extra rules apply only for two spawn reasons and only in the dimension whose
 * identifier is dannys-aot:paradis. A group of four entity types then needs water and open sky,
 * and a group of five is kept out of city geometry and needs a solid top face below.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.DistrictHelper;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3486;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public abstract class ParadisSpawnPlacementMixin {

    /**
     * Cancellable so the boolean held by the CallbackInfoReturnable can be overwritten after the
     * original method returns.
     */
    @Inject(method = "method_20638", at = @At("RETURN"), cancellable = true)
    private static void maxon$checkHabitat(class_1299<?> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random, CallbackInfoReturnable<Boolean> cir) {
        // A false result from the original check is final, so only accepted positions are tested
        // again.
        if (!cir.getReturnValueZ()) return;

        // For any other spawn reason the original answer stands unchanged.
        if (reason != class_3730.field_16459 && reason != class_3730.field_16472) return;

        // Worlds with a different dimension identifier are left alone.
        if (!world.method_8410().method_27983().method_29177().equals(class_2960.method_60655("dannys-aot", "paradis"))) return;

        if (type == class_1299.field_6070 || type == class_1299.field_6073
                || type == class_1299.field_6111 || type == class_1299.field_6062) {
            // Needs water at the spawn block and below it, and open sky
            if (!world.method_8316(pos).method_15767(class_3486.field_15517)
                    || !world.method_8316(pos.method_10074()).method_15767(class_3486.field_15517)
                    || !world.method_8410().method_22348(pos)) {
                cir.setReturnValue(false);
            }
        } else if (type == class_1299.field_6132 || type == class_1299.field_6115 || type == class_1299.field_6093
                || type == class_1299.field_6085 || type == class_1299.field_6139) {
            // Not inside the city, and only on a solid top face
            if (DistrictHelper.isInsideCityGeometry(pos.method_10263(), pos.method_10260())
                    || !world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036)) {
                cir.setReturnValue(false);
            }
        }
    }
}
