/*
 * Guards BladeAttackTracker.startAttack at its head and records a swing at its tail. While
 * method_5854 is an entity whose simple class name contains Grab, the attack is refused unless the
 * player holds shifter_qte_success; that tag is then consumed and method_5848 is called. The
 * attack is also refused when either hand holds a BladeItem for which method_7904 is true.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.BladeAttackWindow;

import daot.BladeAttackTracker;
import daot.BladeItem;

import net.minecraft.class_1792;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BladeAttackTracker.class)
public class BladeAttackTrackerMixin {

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private static void checkCooldownBeforeAttack(class_3222 player, int attackType, int chargeTimeTicks, float playerSpeed, CallbackInfo ci) {

        if (player.method_5854() != null && player.method_5854().getClass().getSimpleName().contains("Grab")) {
            if (!player.method_5752().contains("shifter_qte_success")) {
                ci.cancel();
                return;
            }
            // The success tag is spent before the blade checks, so a blade check below can still
            // cancel the attack after the tag is gone.
            player.method_5738("shifter_qte_success");
            player.method_5848();
        }

        class_1792 mainItem = player.method_6047().method_7909();
        class_1792 offItem = player.method_6079().method_7909();

        // The off hand is only checked when the main hand did not already cancel.
        if (mainItem instanceof BladeItem && player.method_7357().method_7904(mainItem)) {
            ci.cancel();
        } else if (offItem instanceof BladeItem && player.method_7357().method_7904(offItem)) {
            ci.cancel();
        }
    }

    /**
     * A HEAD cancel returns before the tail, so refused attacks are never marked in
     * BladeAttackWindow.
     */
    @Inject(method = "startAttack", at = @At("TAIL"), remap = false)
    private static void markSwingStarted(class_3222 player, int attackType, int chargeTimeTicks, float playerSpeed, CallbackInfo ci) {
        BladeAttackWindow.mark(player);
    }
}
