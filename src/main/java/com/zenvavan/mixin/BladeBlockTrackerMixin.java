/*
 * Tracks when players start blocking. A hook on BladeBlockTracker.setBlocking stores
 * field_13995.method_3780() in MaxonDaotAddon.blockStartTicks under player.method_5667() when
 * blocking is true, and removes that key when it is false.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonDaotAddon;

import daot.BladeBlockTracker;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BladeBlockTracker.class)
public class BladeBlockTrackerMixin {

    /**
     * Because the hook sits at HEAD, the map changes before setBlocking's own body runs, even if
     * that body later returns early.
     */
    @Inject(method = "setBlocking", at = @At("HEAD"), remap = false)
    private static void onSetBlocking(class_3222 player, boolean blocking, CallbackInfo ci) {
        if (blocking) {
            MaxonDaotAddon.blockStartTicks.put(player.method_5667(), player.field_13995.method_3780());
        } else {
            MaxonDaotAddon.blockStartTicks.remove(player.method_5667());
        }
    }
}
