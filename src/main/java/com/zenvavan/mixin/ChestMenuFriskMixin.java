/*
 * Turns clicks on FriskContainer slots in any class_1703 menu into one-time reveals. Clicks on ids
 * 41 to 53 are always cancelled. Any other unrevealed slot is revealed and its click cancelled,
 * while revealed slots and other containers get normal click handling.
 */
package com.zenvavan.mixin;

import com.zenvavan.inventory.FriskContainer;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_2653;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public class ChestMenuFriskMixin {

    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true)
    private void onFriskSlotClick(int slotId, int button, class_1713 clickType, class_1657 player, CallbackInfo ci) {
        class_1703 menu = (class_1703) (Object) this;
        
        // Invalid ids return here, before method_7611 could be given an out-of-range index.
        if (slotId < 0 || slotId >= menu.field_7761.size()) return;

        class_1735 slot = menu.method_7611(slotId);
        if (!(slot.field_7871 instanceof FriskContainer frisk)) return;

        // These clicks get the cursor stack resent, so the client matches the server after the
        // cancel.
        if (slotId > 40 && slotId < 54) {
            if (player instanceof class_3222 sp) {
                sp.field_13987.method_14364(new class_2653(-1, menu.method_37421(), -1, sp.field_7512.method_34255()));
            }
            ci.cancel();
            return;
        }

        // A revealed slot falls through, so only the first click on it is swallowed.
        if (frisk.isRevealed(slotId)) return;

        frisk.reveal(slotId);

        if (player instanceof class_3222 sp) {
            sp.field_13987.method_14364(new class_2653(menu.field_7763, menu.method_37421(), slotId, slot.method_7677()));
            sp.field_13987.method_14364(new class_2653(-1, menu.method_37421(), -1, sp.field_7512.method_34255()));
        }

        ci.cancel();
    }
}
