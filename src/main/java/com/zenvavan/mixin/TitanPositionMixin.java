package com.zenvavan.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Поднимаем игрока на спине титана
 */
@Mixin(targets = "daot/TitanEntity")
public abstract class TitanPositionMixin {

    /**
     * Adjusts the computed position after it is built. Only the first passenger, and only if it is
     * a player, is raised by 1.0 on Y; others keep the original position.
     */
    @Inject(method = "method_52538", at = @At("RETURN"), cancellable = true)
    private void onGetPassengerRidingPosition(class_1297 passenger, CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;

        // Если этот наездник — первый пассажир титана и является игроком
        if (self.method_31483() == passenger && passenger instanceof class_1657) {
            // Поднимаем игрока ровно на 1 метр по оси Y
            cir.setReturnValue(cir.getReturnValue().method_1031(0, 1.0, 0));
        }
    }
}
