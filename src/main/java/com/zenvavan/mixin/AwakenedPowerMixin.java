package com.zenvavan.mixin;

import com.zenvavan.util.IPlayerStats;

import daot.AwakenedPowerTracker;
import daot.BloodlineData;
import daot.BloodlineType;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Target methods are looked up by their names as written, without remapping.
 */
@Mixin(value = AwakenedPowerTracker.class, remap = false)
public abstract class AwakenedPowerMixin {
    /**
     * Этот метод запирает способность активироваться.
     * Если игрок Аккерман и флаг hasAwakening = false — отменяем действие.
     */
    @Inject(method = "activate", at = @At("HEAD"), cancellable = true)
    private static void onActivate(class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        // Relies on the player implementing IPlayerStats; the cast throws otherwise.
        IPlayerStats stats = (IPlayerStats) player;
        BloodlineData data = BloodlineData.get(player.method_51469());
        BloodlineType playerType = data.getBloodline(player.method_5667());

        // Only the ACKERMAN bloodline is blocked from activating and shown the message. Other
        // bloodlines activate even without awakening.
        if (playerType == BloodlineType.ACKERMAN && !stats.hasBloodlineAwakening()) {
            player.method_7353(class_2561.method_43471("message.zenvavan.not_awakened").method_27692(class_124.field_1061), true);
            cir.setReturnValue(false);
        }
    }

    /**
     * Этот метод запирает накопление заряда.
     * Мы запрещаем мод заполнять полоску, если пробуждение не пройдено.
     */
    @Inject(method = "fillCharge", at = @At("HEAD"), cancellable = true)
    private static void onFillCharge(class_3222 player, CallbackInfo ci) {
        IPlayerStats stats = (IPlayerStats) player;

        // Если пробуждения еще не было — запрещаем накапливать заряд
        if (!stats.hasBloodlineAwakening()) {
            // Unlike activation, charge filling is blocked for every bloodline until awakening.
            ci.cancel();
        }
    }
}
