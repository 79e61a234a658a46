package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.ServerInstanceHolder;

import daot.BloodlineData;
import daot.BloodlineType;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BloodlineData.class, remap = false)
public abstract class BloodlineDataMixin {

    /**
     * Runs at HEAD, so points are zeroed before the new bloodline is stored. Nothing happens
     * without a running server, or if method_14602 finds no player.
     */
    @Inject(method = "setBloodline(Ljava/util/UUID;Ldaot/BloodlineType;)V", at = @At("HEAD"))
    private void resetBloodlinePoints(UUID playerUUID, BloodlineType type, CallbackInfo ci) {
        MinecraftServer server = ServerInstanceHolder.get();
        if (server != null) {
            class_3222 player = server.method_3760().method_14602(playerUUID);
            if (player != null) {
                ((IPlayerStats) player).setBloodlinePoints(0);
            }
        }
    }
}
