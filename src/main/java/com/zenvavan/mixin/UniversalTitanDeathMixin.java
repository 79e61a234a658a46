/*
 * Replaces the per-tick death handling of the listed mod titans with a timed sequence whenever the
 * enableTitanSkeletons option is on. The handler raises the entity's own counter field_6213 once
 * per tick and cancels the original method. As a result, this sequence is the only death logic
 * those titans run. At tick 100 the server plays a sound and the client bursts particles along the
 * body. Between ticks 100 and 200 the client trails one particle per tick. From tick 200 on, the
 * client bursts again while the server releases passengers and removes the entity.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;

import daot.AbnormalTitanEntity;
import daot.ConnieFatherEntity;
import daot.CrawlerTitanEntity;
import daot.CrawlingAbnormalTitanEntity;
import daot.FritzTitanEntity;
import daot.SadTitanEntity;
import daot.SmallTitan2Entity;
import daot.SmallTitanEntity;
import daot.TitanBeardEntity;
import daot.TitanEntity;
import daot.TitanTropicalEntity;
import daot.YellowTitanEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
@SuppressWarnings("null")
public class UniversalTitanDeathMixin {

    @Inject(method = "method_6108", at = @At("HEAD"), cancellable = true)
    private void customTickDeath(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        /**
         * Проверка на принадлежность к мод-титанам и включенный переключатель в конфиге.
         */
        boolean isOurTitan = self instanceof CrawlerTitanEntity 
                          || self instanceof YellowTitanEntity
                          || self instanceof ConnieFatherEntity
                          || self instanceof SmallTitan2Entity
                          || self instanceof SmallTitanEntity
                          || self instanceof SadTitanEntity
                          || self instanceof TitanTropicalEntity
                          || self instanceof AbnormalTitanEntity
                          || self instanceof CrawlingAbnormalTitanEntity
                          || self instanceof FritzTitanEntity
                          || self instanceof TitanEntity
                          || self instanceof TitanBeardEntity;

        // Any other living entity, or any titan while the option is off, returns without
        // cancelling and keeps its normal death handling.
        if (isOurTitan && MaxonConfig.get().enableTitanSkeletons) {
            self.field_6213++;
            
            // Converts the facing yaw from degrees to radians. forwardX and forwardZ then form a
            // unit vector pointing along the fallen body: yaw 0 gives (0, 1) and yaw 90 gives (-1,
            // 0).
            float yaw = self.method_36454() * 0.017453292F;
            double forwardX = -Math.sin(yaw);
            double forwardZ = Math.cos(yaw);

            // The equality test makes this fire on one tick only. The sound is played only where
            // method_8608 is false (server side), while the particles below are spawned only where
            // it is true (client side).
            if (self.field_6213 == 100) {
                if (!self.method_37908().method_8608()) {
                    self.method_37908().method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), 
                            class_3417.field_15222, class_3419.field_15251, 1.5f, 1.0f);
                }
                
                if (self.method_37908().method_8608()) {
                    for (int i = 0; i <= 4; i++) {
                        // Uses the height as the length of the fallen body, in five steps. With a
                        // height of 8 the offsets are 0, 2, 4, 6 and 8 blocks ahead, giving 5 × 30
                        // = 150 particles, each jittered sideways by up to half the width.
                        double offset = self.method_17682() * (i / 4.0);
                        for (int j = 0; j < 30; j++) {
                            double oX = (self.method_59922().method_43058() - 0.5) * self.method_17681();
                            double oZ = (self.method_59922().method_43058() - 0.5) * self.method_17681();
                            self.method_37908().method_8406(class_2398.field_11204, 
                                    self.method_23317() + forwardX * offset + oX, self.method_23318() + 0.5, self.method_23321() + forwardZ * offset + oZ, 0.0, 0.05, 0.0);
                        }
                    }
                }
            }

            // Ticks 101 to 199 spawn one client particle per tick at a random distance between 0
            // and the full height ahead of the entity.
            if (self.field_6213 > 100 && self.field_6213 < 200) {
                if (self.method_37908().method_8608()) {
                    double rOffset = self.method_59922().method_43058() * self.method_17682();
                    self.method_37908().method_8406(class_2398.field_11204, 
                            self.method_23317() + forwardX * rOffset, self.method_23318() + 0.5, self.method_23321() + forwardZ * rOffset, 0.0, 0.02, 0.0);
                }
            }

            // From tick 200 on, this repeats on every client tick: 5 × 10 = 50 particles with no
            // sideways jitter, until the server-side removal reaches the client.
            if (self.field_6213 >= 200) {
                if (self.method_37908().method_8608()) {
                    for (int i = 0; i <= 4; i++) {
                        double offset = self.method_17682() * (i / 4.0);
                        for (int j = 0; j < 10; j++) {
                            self.method_37908().method_8406(class_2398.field_11204, 
                                    self.method_23317() + forwardX * offset, self.method_23318() + 0.5, self.method_23321() + forwardZ * offset, 0.0, 0.05, 0.0);
                        }
                    }
                }
                if (!self.method_37908().method_8608()) {
                    // Each passenger gets method_5738 with the being_grabbed tag before the titan
                    // is removed with reason field_26998.
                    for (class_1297 passenger : self.method_5685()) {
                        passenger.method_5738("dannys-aot:being_grabbed");
                    }
                    self.method_5650(class_1297.class_5529.field_26998);
                }
            }
            // Cancelling on every tick, not only at the end, keeps the original death method from
            // running at all while the sequence plays.
            ci.cancel();
        }
    }
}
