/*
 * Runs before ModNetworking's handleTitanRoar and stops it for a player whose bloodline, looked up
 * in BloodlineData, is ROYAL while their IPlayerStats report no bloodline awakening. That player
 * gets the "not awakened" message instead.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.BloodlineData;
import daot.BloodlineType;
import daot.network.ModNetworking;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModNetworking.class, remap = false)
public abstract class RoyalRoarMixin {

    @Inject(method = "handleTitanRoar", at = @At("HEAD"), cancellable = true)
    private static void blockUnawakenedRoar(class_3222 player, CallbackInfo ci) {
        // The cast throws ClassCastException if the player object does not implement IPlayerStats.
        IPlayerStats stats = (IPlayerStats) player;
        BloodlineType type = BloodlineData.get(player.method_51469()).getBloodline(player.method_5667());

        if (type == BloodlineType.ROYAL && !stats.hasBloodlineAwakening()) {
            player.method_7353(class_2561.method_43471("message.zenvavan.skills.not_awakened"), true);
            // Cancelling at HEAD skips the whole original handler; other bloodlines and awakened
            // ROYAL players fall through unchanged.
            ci.cancel();
        }
    }
}
