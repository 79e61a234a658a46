/*
 * Hides a player's class_1496 mount from the daot gear code, so that code treats the player as not
 * riding. Two vehicle queries are hooked at their start and forced to report false or null. This
 * happens only when ODM physics is enabled, the stored vehicle is a class_1496, the player has
 * rider hooks, and the call comes from a listed daot class. All other callers still see the real
 * vehicle.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.util.IPlayerStats;

import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityVehicleMixin {

    @Shadow
    private class_1297 field_6034;

    @Inject(method = "method_5765", at = @At("HEAD"), cancellable = true)
    private void maxon$hideHorseFromDaot(CallbackInfoReturnable<Boolean> cir) {
        if (maxon$shouldHideHorse()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5854", at = @At("HEAD"), cancellable = true)
    private void maxon$hideHorseVehicleFromDaot(CallbackInfoReturnable<class_1297> cir) {
        if (maxon$shouldHideHorse()) {
            cir.setReturnValue(null);
        }
    }

    @Unique
    private boolean maxon$shouldHideHorse() {
        if (!MaxonConfig.get().enableOdmPhysics) return false;
        if (!(field_6034 instanceof class_1496)) return false;
        if (!((Object) this instanceof class_1657 player)) return false;

        IPlayerStats stats = (IPlayerStats) player;
        if (!stats.hasRiderHooks()) return false;

        return maxon$isOdmCaller();
    }

    @Unique
    private static final String[] ODM_CALLERS = {
            "daot.ODM", "daot.HookPoint", "daot.Blade", "daot.Gas", "daot.APG"
    };

    @Unique
    private boolean maxon$isOdmCaller() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int limit = Math.min(15, trace.length);
        // Starts at index 2 to skip getStackTrace and this method, and scans at most 15 frames, so
        // a daot caller nested deeper is not detected.
        for (int i = 2; i < limit; i++) {
            String cls = trace[i].getClassName();
            if (cls.startsWith("daot.")) {
                // Matching is by prefix, so classes such as nested classes whose names start with
                // a listed name also count.
                for (String caller : ODM_CALLERS) {
                    if (cls.startsWith(caller)) return true;
                }
            }
        }
        return false;
    }
}
