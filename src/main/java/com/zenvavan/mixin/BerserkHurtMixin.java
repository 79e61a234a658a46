/*
 * Makes an entity tagged "berserk_boss" ignore damage from a player who is riding it or whose UUID
 * appears in a "berserk_owner_<uuid>" tag on it. Damage from any other source, or to untagged
 * entities, passes through unchanged.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class BerserkHurtMixin {

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void preventHurtByOwner(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;

        // The player is taken from the damage source's attacker rather than from what directly
        // hit, so attacks the player is credited with are blocked too.
        if (self.method_5752().contains("berserk_boss") && source.method_5529() instanceof class_1657 player) {
            // 1. Игрок сидит на боссе как пассажир
            boolean isPassenger = self.method_5626(player);

            // 2. Пытаемся проверкой по тегу
            boolean isOwnerByTag = self.method_5752().contains("berserk_owner_" + player.method_5667().toString());

            // 3. Если хотя бы одно условие верно — ОТМЕНЯЕМ УРОН
            if (isPassenger || isOwnerByTag) {
                // Returning false at the head reports that no damage was taken, and health and
                // hurt effects are never touched.
                cir.setReturnValue(false);
            }
        }
    }
}
