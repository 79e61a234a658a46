/*
 * Runs at the end of class_1308's method_5773 for mobs tagged handcuffed or
 * weakened_shifter_vessel, and does nothing when method_8608 reports true. A mob riding a
 * class_1657 is left alone, and a mob riding a live vehicle is also left alone. A mob riding a
 * vehicle marked by method_31481, or not method_5805, is detached: first through method_5848,
 * then, if method_5765 still holds, by rewriting both ends of the link through
 * EntityVehicleAccessor. Afterwards it clears the no-gravity and field_5960 flags, tries to push
 * the mob out of blocks under a cooldown, and, when method_5987 is true, runs its own gravity
 * step.
 */
package com.zenvavan.mixin;

import com.google.common.collect.ImmutableList;
import com.mojang.logging.LogUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Наручники И «Заражённый Сосуд» (тег weakened_shifter_vessel).
 * НЕ трогаем моба, который сидит на игроке — выходим сразу.
 */
@Mixin(class_1308.class)
public abstract class MobHandcuffGravityMixin {

    @Unique private static final Logger MAXON$LOG = LogUtils.getLogger();
    @Unique private static final boolean MAXON$DEBUG = true;

    /**
     * These are x/z column offsets: the centre comes first, then the four sides, then the four
     * diagonals, so the nearest column is tried first at each height.
     */
    @Unique
    private static final int[][] MAXON$OFFSETS = {
            {0,0},{1,0},{-1,0},{0,1},{0,-1},{1,1},{1,-1},{-1,1},{-1,-1}
    };

    /**
     * This flag is per mob instance and is never reset, so each mob logs at most one detach
     * message.
     */
    @Unique private boolean maxon$freedLogged = false;
    @Unique private int maxon$unstuckCooldown = 0;

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void maxon$vesselGravityTick(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        if (mob.method_37908().method_8608()) return;

        boolean isCuffed = mob.method_5752().contains("handcuffed");
        boolean isWeakened = mob.method_5752().contains("weakened_shifter_vessel");
        if (!isCuffed && !isWeakened) return;

        class_1297 vehicle = mob.method_5854();

        // ★ Игрока не трогаем ★
        if (vehicle instanceof class_1657) return;

        if (vehicle != null) {
            boolean ghost = vehicle.method_31481() || !vehicle.method_5805();
            // Returning here also skips the unstuck search and the gravity below for as long as
            // the mob rides a live vehicle.
            if (!ghost) return;
            mob.method_5848();
            if (mob.method_5765()) {
                maxon$forceUnride(mob, vehicle);
                if (MAXON$DEBUG && !maxon$freedLogged) {
                    maxon$freedLogged = true;
                    MAXON$LOG.info("[ZenvaVan/VESSEL] stopRiding() заблокирован — разорвал связь напрямую ({})",
                            vehicle.getClass().getName());
                }
            } else if (MAXON$DEBUG && !maxon$freedLogged) {
                maxon$freedLogged = true;
                MAXON$LOG.info("[ZenvaVan/VESSEL] Житель отцеплен от трупа штатно");
            }
            mob.method_5875(false);
            mob.method_18800(0.0, -0.08, 0.0);
            mob.field_6017 = 0.0F;
            mob.field_6007 = true;
        }

        if (mob.method_5740()) {
            mob.method_5875(false);
            mob.field_6007 = true;
        }
        if (mob.field_5960) {
            mob.field_5960 = false;
        }

        // After a successful push the cooldown is 10, so the next ten calls only count down and
        // the search runs again on the eleventh.
        if (maxon$unstuckCooldown > 0) {
            maxon$unstuckCooldown--;
        } else if (maxon$pushOutOfBlocks(mob)) {
            maxon$unstuckCooldown = 10;
        }

        if (!mob.method_5987()) return;
        class_243 motion = mob.method_18798();
        // This is the gravity step: subtract 0.08 from y, move by the velocity, then zero the
        // velocity if method_24828 is true, otherwise scale it by 0.98. Starting from rest in the
        // air, y becomes -0.08, then -0.0784 after damping, and -0.1584 on the next call, which
        // damps to about -0.1552.
        mob.method_18800(motion.field_1352, motion.field_1351 - 0.08, motion.field_1350);
        mob.method_5784(class_1313.field_6308, mob.method_18798());
        if (mob.method_24828()) {
            mob.method_18800(0.0, 0.0, 0.0);
        } else {
            mob.method_18799(mob.method_18798().method_1021(0.98));
        }
        mob.field_6007 = true;
    }

    @Unique
    private void maxon$forceUnride(class_1308 mob, class_1297 vehicle) {
        ((EntityVehicleAccessor) mob).maxon$setVehicleField(null);
        EntityVehicleAccessor vehicleAccess = (EntityVehicleAccessor) vehicle;
        ImmutableList<class_1297> current = vehicleAccess.maxon$getPassengersField();
        if (current != null && current.contains(mob)) {
            ImmutableList.Builder<class_1297> rest = ImmutableList.builder();
            for (class_1297 passenger : current) {
                if (passenger != mob) rest.add(passenger);
            }
            vehicleAccess.maxon$setPassengersField(rest.build());
        }
    }

    @Unique
    private boolean maxon$pushOutOfBlocks(class_1308 mob) {
        class_1937 level = mob.method_37908();
        // Не застрял — выталкивать не нужно
        if (level.method_8587(mob, mob.method_5829().method_1011(0.0001))) {
            return false;
        }
        class_2338 base = mob.method_24515();
        // Checks at most 11 heights above method_24515 times 9 columns, 99 spots in all, and takes
        // the first one that passes. Each target is the block centre in x/z and 0.05 above its
        // floor.
        for (int dy = 0; dy <= 10; dy++) {
            for (int[] off : MAXON$OFFSETS) {
                class_2338 candidate = base.method_10069(off[0], dy, off[1]);
                double x = candidate.method_10263() + 0.5;
                double y = candidate.method_10264() + 0.05;
                double z = candidate.method_10260() + 0.5;
                class_238 target = mob.method_5829()
                        .method_989(x - mob.method_23317(), y - mob.method_23318(), z - mob.method_23321());
                if (level.method_8587(mob, target)) {
                    mob.method_5859(x, y, z);
                    mob.method_18799(class_243.field_1353);
                    mob.field_6017 = 0.0F;
                    mob.field_6007 = true;
                    MAXON$LOG.info("[ZenvaVan/VESSEL] Вытащил из блоков {} -> {}", base, candidate);
                    return true;
                }
            }
        }
        return false;
    }
}
