/*
 * At the end of each server tick of daot class_1308 entities, runs a light-based drowsiness and
 * sleep cycle, excluding several named titan kinds. Light of 9 or more clears drowsiness and
 * restores follow range. Light from 4 to 8 applies mild effects and sets follow range to 12. Below
 * 4 the entity waits a random delay under stronger effects with range 8, then calls
 * method_5977(true) and drops its target. The follow range seen before the first change is kept in
 * originalFollowRange for brighter light to restore, and while drowsy but not asleep
 * maxon$preventFreezing sends the entity on a short random walk after 100 near-still ticks.
 */
package com.zenvavan.mixin;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class PureTitanSleepMixin {

    @Unique
    private int sleepDelayTimer = -1;

    @Unique
    private double lastX;

    @Unique
    private double lastZ;

    /**
     * Consecutive near-still ticks without a target while drowsy and awake.
     */
    @Unique
    private int stuckTicks = 0;

    /**
     * Follow range base value from before the dim period; -1 means nothing is stored.
     */
    @Unique
    private double originalFollowRange = -1;

    /**
     * At 20 ticks per second, 100 ticks is five seconds of standing still before a random walk is
     * ordered.
     */
    @Unique
    private static final int STUCK_THRESHOLD = 100;

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTickGradualSleep(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        class_1937 level = self.method_37908();
        if (level.method_8608()) return;

        String className = self.getClass().getName();
        if (!className.startsWith("daot.")) return;

        // Từ chối xử lý một vài lớp
        if (className.contains("Eye") || className.contains("Nape") || className.contains("CrystalShell")) return;
        if (className.contains("Dummy")) return;
        if (className.contains("Armored") || className.contains("Attack") || className.contains("Beast") ||
                className.contains("Colossal") || className.contains("Female") || className.contains("Warhammer")) return;
        // Entities whose method_5752 set contains RedEyedTitan are kept awake and never enter the
        // cycle.
        if (self.method_5752().contains("RedEyedTitan")) {
            if (self.method_5987()) self.method_5977(false);
            return;
        }

        int lightLevel = level.method_22339(self.method_24515());
        // sleepy covers both the dim and dark bands, light 0 to 8, and decides below whether the
        // anti-freeze check runs.
        boolean sleepy = lightLevel < 9;

        if (lightLevel >= 9) { // Sáng hoàn toàn
            sleepDelayTimer = -1;
            if (self.method_5987()) self.method_5977(false);

            class_1324 follow = self.method_5996(class_5134.field_23717);
            // Puts back the follow range that was stored before the dim period. With none stored,
            // as after a reload, it only raises follow range back up to 40.
            if (follow != null && originalFollowRange >= 0) {
                follow.method_6192(originalFollowRange);
                originalFollowRange = -1;
            } else if (follow != null && follow.method_6201() < 40.0) follow.method_6192(40.0);

        } else if (lightLevel >= 4) { // Tối dần
            sleepDelayTimer = -1;
            if (self.method_5987()) self.method_5977(false);

            self.method_6092(new class_1293(class_1294.field_5909, 40, 2, false, false));
            self.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, false));

            class_1324 follow = self.method_5996(class_5134.field_23717);
            // Only the first value is saved; by the next dim tick the base is already 12, and
            // saving again would overwrite the real range.
            if (follow != null && originalFollowRange < 0) originalFollowRange = follow.method_6201();
            if (follow != null) follow.method_6192(12.0);

            // A target farther away than the new range of 12 is dropped.
            if (self.method_5968() != null && self.method_5739(self.method_5968()) > 12.0) {
                self.method_5980(null);
            }

        } else {
            // QUYẾT ĐỊNH NGỦ (RANDOM)
            if (sleepDelayTimer == -1) {
                // Tính toán một lần duy nhất khi mới tối
                sleepDelayTimer = self.method_59922().method_43048(4800);
            }

            if (sleepDelayTimer > 0) {
                // Đang trong giai đoạn tối, chờ ngủ nhưng vẫn chưa ngủ
                sleepDelayTimer--;
                if (self.method_5987()) self.method_5977(false); // Đảm bảo không ngủ

                self.method_6092(new class_1293(class_1294.field_5909, 40, 3, false, false));
                self.method_6092(new class_1293(class_1294.field_5911, 40, 1, false, false));

                // Shares originalFollowRange with the dim band, so moving from dim to dark keeps
                // the range saved before 12 was applied.
                class_1324 follow = self.method_5996(class_5134.field_23717);
                if (follow != null && originalFollowRange < 0) originalFollowRange = follow.method_6201();
                if (follow != null) follow.method_6192(8.0);

                if (self.method_5968() != null && self.method_5739(self.method_5968()) > 8.0) {
                    self.method_5980(null);
                }

            } else {
                // Đã hết timer, quyết định ngủ (sleepDelayTimer <= 0)
                self.method_5977(true); // THỰC HIỆN GIẤC NGỦ
                // Sleeping clears any target so the entity does not keep tracking it.
                if (self.method_5968() != null) self.method_5980(null);
            }
        }

        // Chống kẹt khi titan buồn ngủ nhưng chưa ngủ
        if (sleepy && !self.method_5987()) {
            maxon$preventFreezing(self);
        } else {
            // Reset while bright or asleep so the counter starts from zero and the position is
            // current when drowsiness returns.
            stuckTicks = 0;
            lastX = self.method_23317();
            lastZ = self.method_23321();
        }
    }

    @Unique
    private void maxon$preventFreezing(class_1308 self) {
        double dx = self.method_23317() - lastX;
        double dz = self.method_23321() - lastZ;
        // A squared distance under 0.04 means less than 0.2 of horizontal movement since the
        // previous tick.
        boolean barelyMoved = (dx * dx + dz * dz) < 0.04;

        // Having a target resets the count, so only idle stillness leads to a walk.
        if (barelyMoved && self.method_5968() == null) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }

        lastX = self.method_23317();
        lastZ = self.method_23321();

        // The walk is ordered only when the navigation's method_6357 is true; otherwise stuckTicks
        // keeps rising and the check repeats next tick.
        if (stuckTicks >= STUCK_THRESHOLD && self.method_5942().method_6357()) {
            stuckTicks = 0;
            double angle = self.method_59922().method_43058() * Math.PI * 2;
            // The destination lies 5 to 15 away in a random horizontal direction at the same
            // height; for example, angle 0 and a roll of 0.5 give 10 along +X, with 0.6 as the
            // last argument to method_6337.
            double dist = 5 + self.method_59922().method_43058() * 10;
            class_243 dest = self.method_19538().method_1031(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
            self.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, 0.6);
        }
    }
}
