/*
 * Intercepts class_2846 packets at the start of method_12066 and drops the field_12969 action when
 * the sending player has an ARMS trauma or holds a MarleyanRifleItem in the main hand.
 */
package com.zenvavan.mixin;

import com.zenvavan.item.MarleyanRifleItem;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * The listener's player, shadowed so both the trauma check and the main-hand check can read
     * it.
     */
    @Shadow public class_3222 field_14140;

    @Inject(method = "method_12066", at = @At("HEAD"), cancellable = true)
    private void maxon$preventItemSwap(class_2846 packet, CallbackInfo ci) {
        if (packet.method_12363() == class_2846.class_2847.field_12969) {
            IPlayerStats stats = (IPlayerStats) field_14140;

            if (stats.hasTrauma(TraumaType.ARMS)) {
                // Cancelling at the head means none of method_12066 runs for this packet; all
                // other actions pass through untouched.
                ci.cancel();
                return;
            }

            if (field_14140.method_6047().method_7909() instanceof MarleyanRifleItem) {
                ci.cancel();
            }
        }
    }
}
