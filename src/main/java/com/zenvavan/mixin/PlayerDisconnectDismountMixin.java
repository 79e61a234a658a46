/*
 * At the start of class_3324's method_14611 for a given player, ends that player's riding before
 * the method continues. It first tries the normal dismount call. If the player still reports
 * riding, it clears both the vehicle field and the vehicle's passenger list through
 * EntityVehicleAccessor. When the vehicle's method_5817 was true, the vehicle and every entity
 * from its method_31748 are then removed with reason field_27001.
 */
package com.zenvavan.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public abstract class PlayerDisconnectDismountMixin {

    @Inject(method = "method_14611", at = @At("HEAD"))
    private void maxon$forceDismountBeforeLeaving(class_3222 player, CallbackInfo ci) {
        if (!player.method_5765()) {
            return;
        }

        class_1297 vehicle = player.method_5668();
        // Captured before method_5848 so the removal decision rests on the state while the player
        // was still aboard.
        boolean shouldRemoveVehicle = vehicle.method_5817();

        player.method_5848();

        // Normal dismount did not take effect; clear the riding fields directly
        if (player.method_5765()) {
            maxon$forceUnride(player);
        }

        if (shouldRemoveVehicle) {
            vehicle.method_31748().forEach((e) -> {
                e.method_31745(class_1297.class_5529.field_27001);
            });
        }
    }

    @Unique
    private static void maxon$forceUnride(class_3222 player) {
        EntityVehicleAccessor playerAccess = (EntityVehicleAccessor) player;
        class_1297 vehicle = playerAccess.maxon$getVehicleField();

        // The player's side is cleared first, even when the vehicle side is left unchanged below
        // because it does not list the player.
        playerAccess.maxon$setVehicleField(null);

        if (vehicle == null) {
            return;
        }

        EntityVehicleAccessor vehicleAccess = (EntityVehicleAccessor) vehicle;
        ImmutableList<class_1297> current = vehicleAccess.maxon$getPassengersField();
        if (current == null || !current.contains(player)) {
            return;
        }

        // ImmutableList cannot be edited in place, so a new list of every passenger except this
        // exact player object, compared by identity, is built and set back.
        ImmutableList.Builder<class_1297> rest = ImmutableList.builder();
        for (class_1297 passenger : current) {
            if (passenger != player) {
                rest.add(passenger);
            }
        }
        vehicleAccess.maxon$setPassengersField(rest.build());
    }
}
