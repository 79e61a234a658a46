/*
 * Gives entities listed in SmugglerGlowTracker a red outline on the client by changing two entity
 * return values after they are computed; both hooks key the tracker on the entity's method_5628
 * value.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.SmugglerGlowTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// client-side glow outline for entities tracked by SmugglerGlowTracker
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class SmugglerGlowMixin {

    // 0xFF5555 smuggler red
    private static final int MAXON_GLOW_RED = 16733525;
    
    // glow effect
    @Inject(method = "method_5851", at = @At("RETURN"), cancellable = true)
    private void maxon$glowForTrader(CallbackInfoReturnable<Boolean> cir) {
        // an entity that already glows keeps the original true result, so the tracker is consulted
        // only when the answer would be false.
        if (cir.getReturnValue()) {
            return;
        }
        class_1297 self = (class_1297) (Object) this;
        if (SmugglerGlowTracker.shouldGlow(self.method_5628())) {
            cir.setReturnValue(true);
        }
    }

    // glow color (red)
    @Inject(method = "method_22861", at = @At("RETURN"), cancellable = true)
    private void maxon$glowColor(CallbackInfoReturnable<Integer> cir) {
        // this hook does not check the glow state, so a tracked entity that glows for another
        // reason also takes the red color.
        class_1297 self = (class_1297) (Object) this;
        if (SmugglerGlowTracker.shouldGlow(self.method_5628())) {
            cir.setReturnValue(MAXON_GLOW_RED);
        }
    }
}
