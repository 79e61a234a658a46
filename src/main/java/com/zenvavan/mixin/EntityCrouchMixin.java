/*
 * Forces method_18276 to return true for any player with a LEGS trauma, so such a player stays
 * crouched whatever the input. Non-players and players without that trauma get the normal result.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityCrouchMixin {

    @Inject(method = "method_18276", at = @At("HEAD"), cancellable = true)
    private void maxon$forceTraumaCrouch(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1657 player) {
            IPlayerStats stats = (IPlayerStats) player;
            if (stats.hasTrauma(TraumaType.LEGS)) {
                cir.setReturnValue(true);
            }
        }
    }
}
