/*
 * Takes over the titan's attack trigger while it holds something. Instead of a normal attack, grab
 * phase 2 throws the held entity, and any other phase starts eating it. Nothing changes if the
 * titan is defeated, not grabbing, or already throwing or eating.
 */
package com.zenvavan.mixin;

import daot.ArmoredTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shadowed methods are bound to the real titan class at runtime, so their signatures must match it
 * exactly.
 */
@Mixin(ArmoredTitanEntity.class)
public abstract class ArmoredTitanEatMixin extends class_1588 {

    protected ArmoredTitanEatMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Shadow public abstract boolean isDefeated();
    @Shadow public abstract boolean isGrabbing();
    @Shadow public abstract boolean isThrowing();
    @Shadow public abstract boolean isEating();
    @Shadow public abstract int getGrabPhase();
    @Shadow public abstract void startEat();
    @Shadow public abstract void startThrow();

    @Inject(method = "triggerAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void forceEatOnLeftClick(CallbackInfo ci) {
        // Если титан схватил, но еще не съел и не выбросил
        if (!this.isDefeated() && this.isGrabbing() && !this.isThrowing() && !this.isEating()) {
            // Only phase 2 leads to a throw; every other phase value, including unexpected ones,
            // falls through to eating.
            if (this.getGrabPhase() == 2) {
                this.startThrow();
            } else {
                this.startEat();
            }
            ci.cancel(); // Не даем Броне начать обычную ручную атаку!
        }
    }
}
