/*
 * Checks before class_1735's method_7680 runs. When the slot's field_7871 is a FriskContainer,
 * that container's method_5437 is asked about the slot's method_34266 value and the stack.
 */
package com.zenvavan.mixin;

import com.zenvavan.inventory.FriskContainer;

import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public class SlotFriskMixin {

    @Inject(method = "method_7680", at = @At("HEAD"), cancellable = true)
    private void enforceFriskContainerRules(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        class_1735 slot = (class_1735) (Object) this;

        if (slot.field_7871 instanceof FriskContainer frisk) {
            if (!frisk.method_5437(slot.method_34266(), stack)) {
                // Only a refusal is forced here; when method_5437 allows the stack, the original
                // method still runs and can refuse on its own.
                cir.setReturnValue(false);
            }
        }
    }
}
