/*
 * Defers reverting a shifter player to human form by one server task. The first call is cancelled
 * and queued on the server, and the queued call runs the original method.
 */
package com.zenvavan.mixin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3738;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot/TitanPowerHelper", remap = false)
public abstract class TitanPowerHelperMixin {
    /**
     * Shadow exposes the target's own private static revert method so the queued task can call it.
     */
    @Shadow private static void revertPlayerToHuman(class_3222 serverPlayer, class_1588 titan, class_3218 serverLevel) { throw new AssertionError(); }

    // Игроки, чей возврат в человека уже отложен на следующий тик сервера
    private static final Set<UUID> DELAYED_REVERTS = new HashSet<>();

    @Inject(method = "revertPlayerToHuman", at = @At("HEAD"), cancellable = true)
    private static void maxon$delayRevertToHuman(class_3222 serverPlayer, class_1588 titan, class_3218 serverLevel, CallbackInfo ci) {
        // Any call for a player already in the set, including the queued call itself, passes
        // straight through to the original method instead of being delayed again.
        if (serverPlayer == null || DELAYED_REVERTS.contains(serverPlayer.method_5667())) return;

        DELAYED_REVERTS.add(serverPlayer.method_5667());

        // The task is stamped with the current server tick; finally drops the UUID even if the
        // revert throws, so later reverts for that player are delayed again.
        serverLevel.method_8503().method_18858(new class_3738(serverLevel.method_8503().method_3780(), () -> {
            try {
                revertPlayerToHuman(serverPlayer, titan, serverLevel);
            } finally {
                DELAYED_REVERTS.remove(serverPlayer.method_5667());
            }
        }));

        // Cancelling stops this first call from reverting immediately.
        ci.cancel();
    }
}
