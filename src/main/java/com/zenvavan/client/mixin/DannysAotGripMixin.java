/*
 * Widens the grip check DannysAot uses for leggings. It runs at the head of isValidGripForLeggings
 * and forces a true result in two cases: any ThunderGunItem in hand, or a player with connector
 * mastery holding DannysAot.BLADE or DannysAot.APG_GUN. In every other case the original check
 * decides.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.item.ThunderGunItem;
import com.zenvavan.util.IPlayerStats;

import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = DannysAot.class, remap = false)
public abstract class DannysAotGripMixin {

    @Inject(method = "isValidGripForLeggings", at = @At("HEAD"), cancellable = true)
    private static void allowMixedGripsWithSkill(class_1799 leggings, class_1792 handItem, CallbackInfoReturnable<Boolean> cir) {
        class_746 player = class_310.method_1551().field_1724;

        // setReturnValue cancels the original method, but execution continues here. The mastery
        // branch can only set true again, so the outcome stays true.
        if (handItem instanceof ThunderGunItem) {
            cir.setReturnValue(true);
        }

        // Without a local player, only the ThunderGunItem case applies. The cast assumes the
        // player class implements IPlayerStats; if it does not, it throws ClassCastException.
        if (player != null) {
            IPlayerStats stats = (IPlayerStats) player;
            if (stats.hasConnectorMastery()) {
                if (handItem == DannysAot.BLADE || handItem == DannysAot.APG_GUN) {
                    cir.setReturnValue(true);
                }
            }
        }
    }
}
