/*
 * Appends exactly one durability line to the tooltip list at the end of method_7851 for
 * ODMGearItem and ODMAPGItem. It picks one of three translation keys from the current and maximum
 * values given by ODMDamageManager.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.ODMDamageManager;

import daot.ODMAPGItem;
import daot.ODMGearItem;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {
    ODMGearItem.class,
    ODMAPGItem.class
})
public class ODMGearTooltipMixin {

    @Inject(method = "method_7851", at = @At("TAIL"))
    private void maxon$addDurabilityTooltip(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type,
            CallbackInfo ci) {

        int durability = ODMDamageManager.getDurability(stack);
        int maxDurability = ODMDamageManager.getMaxDurability(stack);

        // Any value of zero or below counts as broken, and that key gets only the maximum as an
        // argument.
        if (durability <= 0) {
            tooltip.add(class_2561.method_43469("gui.zenvavan.odm.tooltip.broken", maxDurability));
        } else if (durability <= maxDurability / 2) {
            tooltip.add(class_2561.method_43469("gui.zenvavan.odm.tooltip.damaged", durability, maxDurability));
        } else {
            tooltip.add(class_2561.method_43469("gui.zenvavan.odm.tooltip.normal", durability, maxDurability));
        }
    }
}
