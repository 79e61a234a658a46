/*
 * Makes inventory slots backed by a GasCisternaBlockEntity or SwordBoxBlockEntity ask that block
 * entity whether a stack may be inserted. It also raises the per-slot limit to 99 for
 * ICE_BURST_CLUSTER in cistern slots. Slots of any other inventory keep their normal behaviour
 * because neither hook sets a return value for them.
 */
package com.zenvavan.mixin;

import com.zenvavan.block.entity.GasCisternaBlockEntity;
import com.zenvavan.block.entity.SwordBoxBlockEntity;

import daot.DannysAot;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class SlotMixin {

    @Shadow @Final public class_1263 field_7871;
    /**
     * Supplies the slot's index within field_7871, which the block entity's method_5437 needs in
     * order to judge the stack per slot.
     */
    @Shadow public abstract int method_34266();

    @Inject(method = "method_7680", at = @At("HEAD"), cancellable = true)
    private void restrictCustomContainerItems(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (this.field_7871 instanceof GasCisternaBlockEntity cisterna) {
            // The block entity's answer replaces the slot's own check completely, whether it
            // allows or refuses the stack.
            cir.setReturnValue(cisterna.method_5437(this.method_34266(), stack));
        } else if (this.field_7871 instanceof SwordBoxBlockEntity swordBox) {
            cir.setReturnValue(swordBox.method_5437(this.method_34266(), stack));
        }
    }

    /**
     * Перехватываем лимит стака для слотов газовой цистерны.
     * Если в слот кладут ICE_BURST_CLUSTER,
     * мы принудительно говорим игре, что в этот слот влезет 99 предметов!
     */
    @Inject(method = "method_7676(Lnet/minecraft/class_1799;)I", at = @At("HEAD"), cancellable = true)
    private void expandCisternaCapacity(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        // Other items in cistern slots keep the normal limit.
        if (this.field_7871 instanceof GasCisternaBlockEntity) {
            if (stack.method_31574(DannysAot.ICE_BURST_CLUSTER)) {
                cir.setReturnValue(99);
            }
        }
    }
}
