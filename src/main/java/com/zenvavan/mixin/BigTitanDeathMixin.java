/*
 * Replaces the death tick of daot/TitanEntity with a 200-step sequence keyed on field_6213. At
 * step 100, a sound plays where method_8608 is false and a particle burst runs along the body
 * where it is true. Steps 101 to 199 emit a random particle each call, and from step 200 a final
 * burst plays and method_5650 is called where method_8608 is false. The callback is always
 * cancelled, so the target's method_6108 body never runs.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "daot/TitanEntity")
public class BigTitanDeathMixin {

    @Inject(method = "method_6108", at = @At("HEAD"), cancellable = true)
    private void customTickDeath(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // field_6213 is advanced once per call before any check, so the first call sees 1 and the
        // stages below key off the new value.
        self.field_6213++;

        // Multiplying by 0.017453292 (π/180) turns the method_36454 value into radians, and
        // forward is (-sin, cos); for example, 90 gives (-1, 0).
        float yaw = self.method_36454() * 0.017453292F;
        double forwardX = -Math.sin(yaw);
        double forwardZ = Math.cos(yaw);

        if (self.field_6213 == 100) {
            if (!self.method_37908().method_8608()) {
                self.method_37908().method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(),
                        class_3417.field_15222, class_3419.field_15251, 1.5F, 1.0F);
            }

            if (self.method_37908().method_8608()) {
                // Five points at fractions 0, 0.25, 0.5, 0.75 and 1 of method_17682 lie along the
                // forward line, each with 30 particles jittered across method_17681, for 150
                // particles in all.
                for (int i = 0; i <= 4; i++) {
                    double offset = self.method_17682() * (i / 4.0);
                    for (int j = 0; j < 30; j++) {
                        double oX = (self.method_59922().method_43058() - 0.5) * self.method_17681();
                        double oZ = (self.method_59922().method_43058() - 0.5) * self.method_17681();
                        self.method_37908().method_8406(class_2398.field_11204,
                                self.method_23317() + (forwardX * offset) + oX,
                                self.method_23318() + 0.5,
                                self.method_23321() + (forwardZ * offset) + oZ,
                                0.0, 0.05, 0.0);
                    }
                }
            }
        }

        // Steps 101 to 199 place one particle at a random distance between 0 and method_17682
        // along the forward line.
        if (self.field_6213 > 100 && self.field_6213 < 200) {
            if (self.method_37908().method_8608()) {
                double rOffset = self.method_59922().method_43058() * self.method_17682();
                self.method_37908().method_8406(class_2398.field_11204,
                        self.method_23317() + (forwardX * rOffset),
                        self.method_23318() + 0.5,
                        self.method_23321() + (forwardZ * rOffset),
                        0.0, 0.02, 0.0);
            }
        }

        // The same five points get 10 particles each with no jitter, 50 in all.
        if (self.field_6213 >= 200) {
            if (self.method_37908().method_8608()) {
                for (int i = 0; i <= 4; i++) {
                    double offset = self.method_17682() * (i / 4.0);
                    for (int j = 0; j < 10; j++) {
                        self.method_37908().method_8406(class_2398.field_11204,
                                self.method_23317() + (forwardX * offset),
                                self.method_23318() + 0.5,
                                self.method_23321() + (forwardZ * offset),
                                0.0, 0.05, 0.0);
                    }
                }
            }

            if (!self.method_37908().method_8608()) {
                self.method_5650(class_1297.class_5529.field_26998);
            }
        }

        ci.cancel();
    }
}
