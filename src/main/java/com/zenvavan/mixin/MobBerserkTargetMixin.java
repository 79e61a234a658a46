/*
 * Filters the targets a class_1308 mob accepts through method_5980. Mobs tagged rumbling_boss
 * reject every target, including null. An AttackTitanEntity tagged berserk_boss rejects a target
 * that passes its method_5626 check, and also any player whose UUID appears in one of its
 * berserk_owner_ tags.
 */
package com.zenvavan.mixin;

import daot.AttackTitanEntity;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobBerserkTargetMixin {
    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void preventTargetingShifter(class_1309 target, CallbackInfo ci) {
        class_1308 titan = (class_1308) (Object) this;

        // This check comes before the AttackTitanEntity test, so it applies to every class_1308
        // carrying the tag, not only to titans.
        if (titan.method_5752().contains("rumbling_boss")) {
            ci.cancel();
            return;
        }

        if (titan instanceof AttackTitanEntity attackTitan) {
            if (attackTitan.method_5752().contains("berserk_boss")) {
                // A null target is let through, so a berserk titan can still clear its target.
                if (target == null) return;

                if (attackTitan.method_5626(target)) {
                    ci.cancel();
                }
                else if (target instanceof class_1657 player) {
                    // For a player whose UUID string is U, the titan must carry the tag
                    // "berserk_owner_U" exactly. Any other player can still be targeted.
                    if (attackTitan.method_5752().contains("berserk_owner_" + player.method_5667().toString())) {
                        ci.cancel();
                    }
                }
            }
        }
    }
}
