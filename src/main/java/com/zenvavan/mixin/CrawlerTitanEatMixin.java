/*
 * Intercepts damage to any living entity on the server. When the hit would be fatal and comes from
 * a CrawlerTitanEntity ridden by a class_3222, it replaces the death with the daot eating routine.
 * The routine is found on TitanPowerHelper by reflection and invoked statically. On success, the
 * damage call returns false without applying the hit.
 */
package com.zenvavan.mixin;

import daot.CrawlerTitanEntity;
import daot.TitanPowerHelper;

import java.lang.reflect.Method;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CrawlerTitanEatMixin {

    /**
     * Static, so one flag is shared by all entities. While it is set, damage dealt inside the
     * eating routine passes through untouched. It is reset in finally even when the call throws.
     */
    private static boolean maxon$isHandlingEat = false;

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void maxon$onCrawlerFatalHit(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (maxon$isHandlingEat) return;

        class_1309 victim = (class_1309) (Object) this;
        if (victim.method_37908().method_8608()) return;

        // The fatal test uses current health minus the raw amount, ignoring armor and other
        // reductions; for example, 6 health and 6 damage counts as fatal.
        if (victim.method_6032() - amount <= 0.0f) {

            class_1297 attacker = source.method_5529();

            if ((Object) attacker instanceof CrawlerTitanEntity crawler) {

                if (crawler.method_31483() instanceof class_3222) {
                    maxon$isHandlingEat = true;
                    
                    try {
                        // The first declared method named handleEatingCompletion is invoked
                        // statically with (crawler, victim, world).
                        for (Method m : TitanPowerHelper.class.getDeclaredMethods()) {
                            if (m.getName().equals("handleEatingCompletion")) {
                                m.setAccessible(true);
                                m.invoke(null, crawler, victim, victim.method_37908());

                                // If no such method exists or invoke throws, the loop ends without
                                // setting a return value, and the hit proceeds normally.
                                cir.setReturnValue(false);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        maxon$isHandlingEat = false;
                    }
                }
            }
        }
    }
}
