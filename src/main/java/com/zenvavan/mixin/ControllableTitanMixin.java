/*
 * Runs at the start of every living entity's tick and, for daot titan classes only, handles two
 * cases: freezing a titan during a sacrifice countdown, and letting a qualifying rider steer it.
 * RoyalTitanInteractHandler.sacrificingTitans tracks sacrificing titans by UUID. This hook
 * advances each titan's tick count, and at 100 ticks hands off to completeHealing. Steering
 * requires the server side, a player rider who is not being grabbed, a ROYAL bloodline in
 * BloodlineData and the royal_control_1 skill. The rider's profile name must also equal the owner
 * name from VillagerTransformTracker.
 */
package com.zenvavan.mixin;

import com.zenvavan.RoyalTitanInteractHandler;
import com.zenvavan.util.IPlayerStats;

import daot.BloodlineData;
import daot.BloodlineType;
import daot.ShifterTitan;
import daot.VillagerTransformTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class ControllableTitanMixin {

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTickControlled(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (self instanceof ShifterTitan) return;

        // Filters by class name rather than type. Only classes in the daot package whose name
        // contains Titan pass, and names containing Eye, Nape or Grab are excluded. Every other
        // living entity returns here at once.
        String className = self.getClass().getName();
        if (!className.startsWith("daot.") || !className.contains("Titan")
                || className.contains("Eye") || className.contains("Nape")
                || className.contains("Grab")) {
            return;
        }

        // SACRIFICE LOGIC: Titan standing still
        if (RoyalTitanInteractHandler.sacrificingTitans.containsKey(self.method_5667())) {
            // Clears horizontal velocity but keeps the vertical component, so the titan cannot
            // walk yet still falls.
            self.method_18800(0, self.method_18798().field_1351, 0);

            if (!self.method_37908().method_8608()) {
                // The base value of this attribute is forced to 0 on every server tick while the
                // sacrifice lasts.
                class_1324 attack = self.method_5996(class_5134.field_23721);
                if (attack != null) {
                    attack.method_6192(0);
                }

                // The counter lives in the shared map and advances once per server tick. Unboxing
                // the stored value relies on the containsKey check above.
                int ticks = RoyalTitanInteractHandler.sacrificingTitans.get(self.method_5667());
                ticks++;
                RoyalTitanInteractHandler.sacrificingTitans.put(self.method_5667(), ticks);

                class_1657 owner = null;
                
                // Resolves the owner name to an online player through the server's player list.
                // Any exception leaves owner null and skips the effects below.
                try {
                    String ownerName = VillagerTransformTracker.getOwnerName(self);
                    if (ownerName != null && self.method_37908().method_8503() != null) {
                        owner = self.method_37908().method_8503().method_3760().method_14566(ownerName);
                    }
                } catch (Exception ignored) {}

                // Effects apply only while the owner is within 10 blocks. Each lasts 20 ticks and
                // is reapplied every tick, so they lapse about a second after the owner leaves
                // range or the sacrifice ends.
                if (owner != null && owner.method_5739(self) < 10.0) {
                    owner.method_6092(new class_1293(class_1294.field_5907, 20, 255, false, false, false));
                    owner.method_6092(new class_1293(class_1294.field_5924, 20, 5, false, false, false));

                    owner.field_6235 = 0; 
                    
                    // Particles spawn only on every fourth tick, for example ticks 4, 8 and 12.
                    if (ticks % 4 == 0 && owner.method_37908() instanceof class_3218 sw) {
                        sw.method_14199(class_2398.field_17430, owner.method_23317(), owner.method_23318() + 1.0, owner.method_23321(), 15, 0.3, 0.5, 0.3, 0.05);
                        sw.method_14199(class_2398.field_11204, owner.method_23317(), owner.method_23318() + 1.0, owner.method_23321(), 5, 0.3, 0.5, 0.3, 0.05);
                    }
                }

                // eatTicks is looked up by reflection on the titan's own class. A class without
                // that declared field throws, and the error is ignored. Writing 10 every tick
                // keeps the value pinned.
                try {
                    Field eatTicksField = self.getClass().getDeclaredField("eatTicks");
                    eatTicksField.setAccessible(true);
                    eatTicksField.setInt(self, 10);
                } catch (Exception ignored) {}

                // At 100 ticks, about five seconds, completeHealing runs. This hook does not
                // remove the map entry itself.
                if (ticks >= 100) {
                    RoyalTitanInteractHandler.completeHealing(self);
                }
            }
            // Returning here skips rider control entirely while a sacrifice is in progress, on
            // both client and server.
            return;
        }

        if (self.method_37908().method_8608()) return;
        if (!(self.method_31483() instanceof class_1657 player)) return;

        // Grab
        if (player.method_5752().contains("dannys-aot:being_grabbed")) return;

        if (player.method_5767()) return;

        // Stays false unless every check below passes. The checks run only when the world is a
        // class_3218, so any other world type leaves the titan uncontrolled.
        boolean canControl = false;

        if (self.method_37908() instanceof class_3218 sw) {
            BloodlineData data = BloodlineData.get(sw);
            if (data.getBloodline(player.method_5667()) == BloodlineType.ROYAL) {
                IPlayerStats stats = (IPlayerStats) player;
                if (stats.hasSkill("royal_control_1")) {
                    String ownerName = VillagerTransformTracker.getOwnerName(self);
                    if (ownerName != null && ownerName.equals(player.method_7334().getName())) {
                        canControl = true;
                    }
                }
            }
        }

        if (!canControl) return;

        // Mob titans drop their target. If the titan's class has a public setAggressive(boolean),
        // it is called with the rider's sprint state; a missing method is ignored.
        if (self instanceof class_1308 mob) {
            mob.method_5980(null); // Detarget

            boolean isSprinting = player.method_5624();
            try {
                Method setAggressiveMethod = self.getClass().getMethod("setAggressive", boolean.class);
                setAggressiveMethod.invoke(self, isSprinting);
            } catch (Exception ignored) {}
        }

        // Aim
        self.method_36456(player.method_36454());
        // All the yaw-related fields are set to the rider's yaw, so the titan turns at once
        // instead of interpolating from its old facing.
        self.field_5982 = player.method_36454();
        self.field_6283 = player.method_36454();
        self.field_6241 = player.method_36454();

        // Move
        class_1324 walkSpeedAttr = self.method_5996(class_5134.field_23719);
        // Speeds are fixed: 0.405 when walking and 0.81 when the rider sprints. The chosen value
        // goes into the movement attribute and also scales the velocity set below.
        double realWalkSpeed = 0.405;
        double realRunSpeed = realWalkSpeed * 2.0;
        double titanSpeed = player.method_5624() ? realRunSpeed : realWalkSpeed;

        if (walkSpeedAttr != null) {
            walkSpeedAttr.method_6192(titanSpeed);
        }

        float pitch = player.field_6250; // Forward/Backward
        float yaw = player.field_6212;   // Left/Right strafe

        if (pitch == 0 && yaw == 0) {
            self.method_18800(0, self.method_18798().field_1351, 0); // Stand completely still
        } else {
            float playerYaw = player.method_36454();
            float angle = (float) Math.toRadians(playerYaw);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);

            // Rotates the input by the rider's yaw into world X and Z. For example, forward input
            // 1 at yaw 0 gives x 0 and z 1; at yaw 90, sin is 1 and cos is 0, giving x -1 and z 0.
            float xMovement = yaw * cos - pitch * sin;
            float zMovement = yaw * sin + pitch * cos;

            // Normalizing makes diagonal input as fast as straight input. Keeping the vertical
            // velocity leaves gravity in effect.
            class_243 moveDir = new class_243(xMovement, 0, zMovement).method_1029();

            self.method_18800(moveDir.field_1352 * titanSpeed, self.method_18798().field_1351, moveDir.field_1350 * titanSpeed);
        }
    }
}
