/*
 * Replaces the female titan's nape damage handling on the server in two cases, and cancels the
 * original method whenever either applies. Thunder spear hits, or sources tagged field_42249,
 * release any grab. They then either finish the titan through method_6078 while it is dismounting,
 * or deal the full amount. A hardened nape plays a sound and deals only a reduced, charge-scaled
 * share. Other hits, a defeated titan and the client side fall through to the original
 * hurtFromNape.
 */
package com.zenvavan.mixin;

import daot.BladeAttackTracker;
import daot.FemaleTitanEntity;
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

@Mixin(FemaleTitanEntity.class)
public abstract class FemaleTitanDamageMixin extends class_1588 {

    protected FemaleTitanDamageMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Shadow public abstract boolean isHardenedNape();
    @Shadow public abstract boolean isDefeated();
    @Shadow public abstract boolean isGrabbing();
    @Shadow public abstract void releaseGrabbedEntity();
    @Shadow public abstract boolean isDismounting();
    @Shadow public abstract void method_6078(class_1282 source);
    @Shadow public abstract void incapacitate();

    @Inject(method = "hurtFromNape", at = @At("HEAD"), cancellable = true, remap = false)
    private void reduceFemaleNapeDamage(class_1282 source, float amount, CallbackInfo ci) {
        if (this.isDefeated() || this.method_37908().method_8608()) {
            return;
        }

        if (source.method_5526() instanceof ThunderSpearEntity || source.method_48789(class_8103.field_42249)) {
            if (this.isGrabbing()) {
                this.releaseGrabbedEntity();
            }
            if (this.isDismounting()) {
                this.method_6078(source);
            } else {
                // Calls the class_1588 damage method directly, bypassing any override in the titan
                // class. Health at or below 1.01 afterwards incapacitates the titan.
                super.method_5643(source, amount);
                if (this.method_6032() <= 1.01f) {
                    this.incapacitate();
                }
            }
            ci.cancel();
            return;
        }

        if (this.isHardenedNape()) {
            if (this.isGrabbing()) {
                this.releaseGrabbedEntity();
            }
            if (this.isDismounting()) {
                this.method_6078(source);
            } else {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318() + this.method_17682(), this.method_23321(), class_3417.field_15150, class_3419.field_15251, 1.0f, 1.5f);
                // Damage is a third of max health times the consumed fraction, capped to keep at
                // least 1 health, floored at 0, then cut to 20%. For example, max 300, health 200
                // and fraction 0.5 give 100 × 0.5 = 50, min(50, 199) = 50, then 50 × 0.2 = 10
                // damage. A fraction of 0 deals nothing, but the hit is still cancelled.
                float chargeFraction = BladeAttackTracker.consumeNapeChargeFraction();
                if (chargeFraction > 0.0f) {
                    float baseDamage = this.method_6063() / 3.0f;
                    float targetDamage = Math.max(0.0f, Math.min(baseDamage * chargeFraction, this.method_6032() - 1.0f));
                    targetDamage *= 0.2f;
                    super.method_5643(source, targetDamage);
                    if (this.method_6032() <= 1.01f) {
                        this.incapacitate();
                    }
                }
            }
            ci.cancel();
        }
    }
}
