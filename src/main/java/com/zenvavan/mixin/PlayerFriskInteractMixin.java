/*
 * Lets a player frisk a cuffed player by right-clicking them with an empty main hand. When
 * method_7287 targets a class_3222 that HandcuffsTracker reports as cuffed, it opens a six-row
 * class_1707 screen over a FriskContainer for that player and returns class_1269.field_5812. This
 * skips the original interaction.
 */
package com.zenvavan.mixin;

import com.zenvavan.inventory.FriskContainer;

import daot.HandcuffsTracker;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerFriskInteractMixin {

    @Inject(method = "method_7287", at = @At("HEAD"), cancellable = true)
    private void onFriskCuffedPlayer(class_1297 target, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1657 searcher = (class_1657) (Object) this;

        // When the world's method_8608 is true, the hook returns at once and the original method
        // runs, so the screen is opened only on the other side.
        if (searcher.method_37908().method_8608()) return;

        // Only the field_5808 hand counts, and only when its stack is empty by method_7960.
        // Holding any item leaves the normal interaction in place.
        if (hand != class_1268.field_5808 || !searcher.method_5998(hand).method_7960()) return;

        if (target instanceof class_3222 cuffedPlayer && HandcuffsTracker.isCuffed(cuffedPlayer)) {

            // The factory lambda builds the menu when the screen opens. Its title is the
            // "gui.zenvavan.frisk.title" translation, filled with the cuffed player's method_5820
            // name.
            searcher.method_17355(new class_747(
                    (syncId, playerInv, player) -> new class_1707(class_3917.field_17327, syncId, playerInv, new FriskContainer(cuffedPlayer), 6),
                    class_2561.method_43469("gui.zenvavan.frisk.title", cuffedPlayer.method_5820())
            ));

            // Setting a return value cancels the original method, so no other interaction with the
            // target happens on this use.
            cir.setReturnValue(class_1269.field_5812);
        }
    }
}
