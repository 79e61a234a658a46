/*
 * Widens class_2591's method_20526 check for the ICEBURST_FURNACE_BLOCK_ENTITY type so that it
 * also returns true for any state of the GAS_CISTERNA block. That lets the furnace block entity
 * sit on the cisterna block.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonDaotAddon;

import daot.DannysAot;

import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2591.class)
public class FurnaceTypeMixin {
    @Inject(method = "method_20526", at = @At("HEAD"), cancellable = true)
    private void allowOurCisterna(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        class_2591<?> type = (class_2591<?>) (Object) this;

        if (type == DannysAot.ICEBURST_FURNACE_BLOCK_ENTITY) {
            // For any other block state, or any other block-entity type, no return value is set
            // and the original check decides.
            if (state.method_27852(MaxonDaotAddon.GAS_CISTERNA)) {
                cir.setReturnValue(true);
            }
        }
    }
}
