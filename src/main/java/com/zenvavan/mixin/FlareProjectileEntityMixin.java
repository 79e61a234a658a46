/*
 * Hooks the flare's method_5773 so that one kind of flare calls scouts for the player who fired
 * it. The hook acts only when the world's method_8608 is false and field_6012 is exactly 1, so
 * calls with any other count do nothing. It checks the flare colour and the owner, then reads the
 * ALLOW_FLARE_REINFORCEMENTS rule from the world before calling ReinforcementsHandler.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.ReinforcementsHandler;

import daot.FlareProjectileEntity;

import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FlareProjectileEntity.class)
public abstract class FlareProjectileEntityMixin {

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        FlareProjectileEntity flare = (FlareProjectileEntity) (Object) this;

        if (!flare.method_37908().method_8608() && flare.field_6012 == 1) {
            // Only the flare colour with ordinal 2 calls reinforcements; flares of any other
            // colour pass through untouched.
            if (flare.getFlareColorOrdinal() == 2) {

                // A flare whose method_24921 owner is not a class_3222, or is null, calls no
                // scouts.
                if (flare.method_24921() instanceof class_3222 player) {

                    // The default is true, so scouts are still called when the config key is null,
                    // when the rule lookup returns null, or when the lookup throws.
                    boolean allowFlares = true;
                    try {
                        if (MaxonConfig.ALLOW_FLARE_REINFORCEMENTS != null) {
                            class_1928.class_4310 rule = flare.method_37908().method_8450().method_20746(MaxonConfig.ALLOW_FLARE_REINFORCEMENTS);
                            if (rule != null) {
                                allowFlares = rule.method_20753();
                            }
                        }
                    } catch (Exception ignored) {}

                    if (allowFlares) {
                        // The cast to class_3218 relies on the earlier method_8608 check having
                        // chosen the non-client side.
                        ReinforcementsHandler.callScouts(player, (class_3218) flare.method_37908());
                    }
                }
            }
        }
    }
}
