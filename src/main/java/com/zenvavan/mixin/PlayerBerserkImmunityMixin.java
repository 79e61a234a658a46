/*
 * Makes players immune to damage from their own berserk titan. At the head of class_1309's
 * method_5643, a class_1657 hit by a source whose method_5529 entity is a berserk_boss
 * AttackTitanEntity gets false back at once when it passes the titan's method_5626 check or is
 * named in a berserk_owner_ tag. The original damage handling is then skipped.
 */
package com.zenvavan.mixin;

import daot.AttackTitanEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class PlayerBerserkImmunityMixin {
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void preventTitanAoEDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1657 player) {
            if (source.method_5529() instanceof AttackTitanEntity titan) {

                if (titan.method_5752().contains("berserk_boss")) {
                    // The tag holds the player's UUID as a string, for example "berserk_owner_"
                    // followed by U for the player with UUID U. Any other player is damaged as
                    // usual.
                    if (titan.method_5626(player) || titan.method_5752().contains("berserk_owner_" + player.method_5667().toString())) {

                        cir.setReturnValue(false);
                    }
                }
            }
        }
    }
}
