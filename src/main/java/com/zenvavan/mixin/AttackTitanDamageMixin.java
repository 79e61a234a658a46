/*
 * Cuts nape damage to a hardened Attack Titan to a fifth and plays a sound at the top of its
 * hitbox. Thunder spear hits and sources carrying the class_8103 tag checked here are left to the
 * normal path.
 */
package com.zenvavan.mixin;

import daot.AttackTitanEntity;
import daot.ThunderSpearEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AttackTitanEntity.class)
public abstract class AttackTitanDamageMixin extends class_1588 {

    protected AttackTitanDamageMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        // Needed only so the mixin compiles as a subclass of class_1588.
        super((class_1299) entityType, level);
    }

    @Shadow public abstract int getDisplayedHardeningMode();

    @Inject(method = "hurtFromNape", at = @At("HEAD"), cancellable = true, remap = false)
    private void reduceNapeDamage(class_1282 source, float amount, CallbackInfo ci) {
        if (source.method_5526() instanceof ThunderSpearEntity) return;
        if (source.method_48789(class_8103.field_42249)) return;
        // Only reduce if titan is hardened (mode > 0)
        if (getDisplayedHardeningMode() > 0) {
            method_37908().method_43128(null, method_23317(), method_23318() + (double) this.method_17682(), method_23321(), class_3417.field_15150, class_3419.field_15251, 1.0F, 1.5F);
            // super resolves to the class_1588 chain, which skips any method_5643 override in the
            // titan class and applies 20% of the damage, so 50 becomes 10. Cancelling then stops
            // the full-strength nape path.
            super.method_5643(source, amount * 0.2F);
            ci.cancel();
        }
    }
}
