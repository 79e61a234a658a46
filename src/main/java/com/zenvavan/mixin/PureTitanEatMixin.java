/*
 * At the start of each server-side method_5773, inspects eating entities from the daot package by
 * class name and reflection, and adjusts their hold on a player. ShifterTitan instances, grab,
 * eye, nape and dummy parts, and titans listed in RoyalTitanInteractHandler.sacrificingTitans are
 * skipped. For a player target, eating is cancelled when HostileQteHandler grants immunity, and
 * the victim is released when the titan's method_29504 is true. Otherwise, after a 20-tick wait
 * tracked in grabStartTicks, an escape QTE starts for a player holding a non-empty blade, and
 * while it runs eatTicks gets one extra increment on even values of field_6012.
 */
package com.zenvavan.mixin;

import com.zenvavan.HostileQteHandler;
import com.zenvavan.RoyalTitanInteractHandler;

import daot.BladeItem;
import daot.ShifterTitan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class PureTitanEatMixin {

    // Tick at which each titan started holding its current victim
    private static final Map<UUID, Long> grabStartTicks = new ConcurrentHashMap<>();

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void interceptEatingLogic(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().method_8608()) return;
        if (self instanceof ShifterTitan) return;

        String name = self.getClass().getName();

        // Matching is by substring, so any daot class whose name contains Titan or ConnieFather
        // qualifies unless it also contains one of the excluded words.
        if (!name.startsWith("daot.") || (!name.contains("Titan") && !name.contains("ConnieFather")) ||
                name.contains("Grab") || name.contains("Eye") || name.contains("Nape") || name.contains("Dummy")) {
            return;
        }

        if (RoyalTitanInteractHandler.sacrificingTitans.containsKey(self.method_5667())) {
            return;
        }

        try {
            // getEatingTarget is looked up by name on the runtime class; a class without it
            // throws, and the catch below ends this tick's work for that entity.
            Method getEatingTargetMethod = self.getClass().getMethod("getEatingTarget");
            Object targetObj = getEatingTargetMethod.invoke(self);

            if (!(targetObj instanceof class_3222)) {
                // A titan with no player target loses its start tick, so its next grab waits the
                // full 20 ticks again.
                grabStartTicks.remove(self.method_5667());
                return;
            }

            class_3222 victim = (class_3222) targetObj;
            UUID victimUuid = victim.method_5667();
            UUID titanUuid = self.method_5667();

            if (HostileQteHandler.hasGrabImmunity(victim)) {
                Method cancelEatingMethod = self.getClass().getMethod("cancelEating");
                cancelEatingMethod.invoke(self);
                grabStartTicks.remove(titanUuid);
                return;
            }

            if (self.method_29504()) {
                grabStartTicks.remove(titanUuid);
                maxon$releaseVictim(self, victim);
                return;
            }

            long currentTick = self.method_37908().method_8510();
            // putIfAbsent keeps the first tick of the current hold; for example, a hold starting
            // at tick 1000 does nothing further until tick 1020.
            grabStartTicks.putIfAbsent(titanUuid, currentTick);

            if (currentTick - grabStartTicks.get(titanUuid) < 20) {
                return;
            }

            class_1799 mainHand = victim.method_6047();
            class_1799 offHand = victim.method_6079();

            boolean hasValidBlades = false;

            // The off hand is checked only when the main hand fails; a BladeItem not in the EMPTY
            // state in either hand is enough.
            if (mainHand.method_7909() instanceof BladeItem && BladeItem.getBladeState(mainHand) != BladeItem.BladeState.EMPTY) {
                hasValidBlades = true;
            } else if (offHand.method_7909() instanceof BladeItem && BladeItem.getBladeState(offHand) != BladeItem.BladeState.EMPTY) {
                hasValidBlades = true;
            }

            if (hasValidBlades) {
                boolean isQteAlreadyActive = HostileQteHandler.activeEscapes.containsKey(victimUuid);

                if (!isQteAlreadyActive) {
                    HostileQteHandler.startEscapeQte(victim, (class_1588) self);
                    // Read again because startEscapeQte may not add an entry; the eatTicks change
                    // applies only if it did.
                    isQteAlreadyActive = HostileQteHandler.activeEscapes.containsKey(victimUuid);
                }

                // While the escape QTE runs, eating progresses at half speed
                if (isQteAlreadyActive) {
                    Method isEatingMethod = self.getClass().getMethod("isEating");
                    if ((boolean) isEatingMethod.invoke(self)) {
                        // eatTicks may be declared on a superclass, so the helper walks up the
                        // hierarchy instead of calling getDeclaredField on the runtime class
                        // alone.
                        Field eatTicksField = maxon$findEatTicksField(self.getClass());
                        if (eatTicksField != null) {
                            // getDeclaredField can return a private field, and getInt/setInt would
                            // throw without this.
                            eatTicksField.setAccessible(true);
                            int currentEatTicks = eatTicksField.getInt(self);
                            if (self.field_6012 % 2 == 0) {
                                eatTicksField.setInt(self, currentEatTicks + 1);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Fail silently
        }
    }

    private static void maxon$releaseVictim(class_1309 titan, class_3222 victim) {
        try {
            // A failure to cancel is ignored, so the method_5738 call with
            // dannys-aot:being_grabbed still runs.
            titan.getClass().getMethod("cancelEating").invoke(titan);
        } catch (Exception ignored) {}

        victim.method_5738("dannys-aot:being_grabbed");
    }

    private static Field maxon$findEatTicksField(Class<?> cls) {
        // Returns the first eatTicks field found from cls upward, stopping before Object, or null
        // when no class in that chain declares it.
        while (cls != null && cls != Object.class) {
            try {
                return cls.getDeclaredField("eatTicks");
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }
}
