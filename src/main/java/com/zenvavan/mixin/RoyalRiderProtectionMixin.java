/*
 * Cancels damage to a player at the start of class_1309's method_5643 when it comes from a daot
 * titan whose owner name equals that player's profile name. The player must also have the ROYAL
 * bloodline and the royal_control_1 skill. Setting the return value to false ends the method
 * before any of its own damage logic runs.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.BloodlineData;
import daot.BloodlineType;
import daot.VillagerTransformTracker;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class RoyalRiderProtectionMixin {

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void maxon$blockOwnTitanDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;

        if (!(self instanceof class_3222 player)) return;

        // method_5526 is tried first, and method_5529 only when it gives null; with neither
        // present the damage goes through.
        class_1297 attacker = source.method_5526();

        if (attacker == null) attacker = source.method_5529();

        if (attacker == null) return;

        String className = attacker.getClass().getName();
        if (!className.startsWith("daot.") || (!className.contains("Titan") && !className.contains("ConnieFather"))) return;
        // Eye, nape and grab entities are excluded by name, so damage from them is never blocked
        // here.
        if (className.contains("Eye") || className.contains("Nape") || className.contains("Grab")) return;

        String ownerName = VillagerTransformTracker.getOwnerName(attacker);
        if (ownerName == null || !ownerName.equals(player.method_7334().getName())) return;

        // BloodlineData is read only on a class_3218 level; on any other level the damage is not
        // blocked.
        if (player.method_37908() instanceof class_3218 serverLevel) {
            BloodlineData data = BloodlineData.get(serverLevel);
            if (data.getBloodline(player.method_5667()) != BloodlineType.ROYAL) return;

            IPlayerStats stats = (IPlayerStats) player;
            if (!stats.hasSkill("royal_control_1")) return;

            cir.setReturnValue(false);
        }
    }
}
