/*
 * Lets an attack by this titan act on a held victim. At the start of triggerAttack, a titan that
 * is grabbing, not throwing and not eating starts a throw when the grab phase is 2, or otherwise
 * starts eating. It then skips the normal attack.
 */
package com.zenvavan.mixin;

import daot.FemaleTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FemaleTitanEntity.class)
public abstract class FemaleTitanEatMixin extends class_1588 {

    protected FemaleTitanEatMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * These shadows bind to FemaleTitanEntity's own methods, so each call reads or changes the
     * live state of the titan being injected into.
     */
    @Shadow public abstract boolean isDefeated();
    @Shadow public abstract boolean isGrabbing();
    @Shadow public abstract boolean isThrowing();
    @Shadow public abstract boolean isEating();
    @Shadow public abstract int getGrabPhase();
    @Shadow public abstract void startEat();
    @Shadow public abstract void startThrow();

    @Inject(method = "triggerAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void forceEatOnLeftClick(CallbackInfo ci) {
        // A defeated titan returns without cancelling, so the original triggerAttack runs as
        // usual.
        if (isDefeated()) return;

        if (this.isGrabbing() && !this.isThrowing() && !this.isEating()) {
            // Only phase 2 leads to a throw; every other phase while grabbing, such as 0 or 1,
            // leads to eating.
            if (this.getGrabPhase() == 2) {
                this.startThrow();
            } else {
                this.startEat();
            }
            // Cancelling stops the original attack body from also running after the throw or eat
            // has started.
            ci.cancel();
        }
    }
}
