/*
 * Adds a crystal-bite quick-time event to the test shifter titan. Ability slot 5 grabs the nearest
 * crystal shell, or aborts a bite already running. While a crystal is held, other abilities, the
 * attack and the arm action are cancelled. Client key presses arrive through handleQtePress and
 * must alternate keys 0 and 1 while the titan stands still. The server tick tracks horizontal
 * movement, drops the bite under several conditions and decays progress. Reaching 20 kills the
 * crystal's parent warhammer, its nape and the crystal's living passengers, then removes the
 * crystal. Each state change is sent to the rider as a JawQteStatePayload.
 */
package com.zenvavan.mixin;

import com.zenvavan.network.JawQteStatePayload;
import com.zenvavan.util.IJawQteHandler;

import daot.CrystalShellWarhammerEntity;
import daot.TestShifterTitanEntity;
import daot.WarhammerTitanEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TestShifterTitanEntity.class)
public abstract class TestShifterTitanQteMixin extends class_1588 implements IJawQteHandler {

    /**
     * The crystal being bitten. A non-null value means a QTE is active, and every handler here
     * gates on it.
     */
    @Unique private CrystalShellWarhammerEntity maxon$heldCrystal = null;
    /**
     * Count of correct alternating presses. It completes at 20, and the tick removes one every 20
     * ticks.
     */
    @Unique private int maxon$qteProgress = 0;
    /**
     * The key expected next, which flips 0 to 1 to 0 after each correct press.
     */
    @Unique private int maxon$nextRequiredKey = 0;

    // Ticks since the last progress decay step (20 ticks = 1 second)
    @Unique private int maxon$moveDecayTimer = 0;

    // MOVEMENT FREEZE TRACKING
    @Unique private boolean maxon$isMoving = false;
    /**
     * Horizontal position from the previous server tick, the baseline for the movement test.
     */
    @Unique private double maxon$lastX = 0;
    @Unique private double maxon$lastZ = 0;

    protected TestShifterTitanQteMixin(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    // ── Ability intercepts ────────────────────────────────────────────────────

    @Inject(method = "triggerAbility", at = @At("HEAD"), cancellable = true, remap = false)
    private void maxon$onTriggerAbility(int abilitySlot, CallbackInfo ci) {
        // Slot 5 toggles the bite: it starts one when no crystal is held and aborts the current
        // one otherwise.
        if (abilitySlot == 5) {
            if (maxon$heldCrystal == null) {
                List<CrystalShellWarhammerEntity> crystals =
                    this.method_37908().method_18467(
                        CrystalShellWarhammerEntity.class,
                        this.method_5829().method_1014(12.0)
                    );
                if (!crystals.isEmpty()) {
                    // Crystals are sorted by squared distance, nearest first. The box is grown 12
                    // in every direction, so its corners lie farther than 12 blocks away. A
                    // crystal found there is released on the next tick by the distance check.
                    crystals.sort((c1, c2) -> Double.compare(this.method_5858(c1), this.method_5858(c2)));
                    maxon$startCrystalBite(crystals.get(0));
                }
            } else {
                maxon$resetQte();
            }
        } else if (maxon$heldCrystal != null) {
            // Every slot other than 5 is cancelled while biting.
            ci.cancel();
        }
    }

    @Inject(method = "triggerAttack", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void maxon$blockLmb(CallbackInfo ci) {
        if (maxon$heldCrystal != null) ci.cancel();
    }

    @Inject(method = "triggerArm", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void maxon$blockRmbDrop(CallbackInfo ci) {
        if (maxon$heldCrystal != null) ci.cancel();
    }

    // ── Server tick ───────────────────────────────────────────────────────────

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void maxon$tickQte(CallbackInfo ci) {
        if (this.method_37908().method_8608()) return; // SERVER SIDE ONLY

        // --- MOVEMENT CHECK ---
        double dx = this.method_23317() - maxon$lastX;
        double dz = this.method_23321() - maxon$lastZ;
        // Squared threshold 0.001 means about 0.032 blocks of horizontal travel per tick counts as
        // moving.
        maxon$isMoving = (dx * dx + dz * dz) > 0.001; // Detects sliding/walking

        // The baseline updates every server tick, even with no crystal held, so the next tick
        // compares against fresh values.
        maxon$lastX = this.method_23317();
        maxon$lastZ = this.method_23321();

        // 1. THE CLEANUP LOGIC
        if (maxon$heldCrystal == null) return; // Exit early if not holding crystal

        // Release the crystal when it is gone, out of reach, at the hurt-tick value 10, or without a rider
        if (!maxon$heldCrystal.method_5805() ||
            this.method_5739(maxon$heldCrystal) > 12.0 ||
            this.field_6235 == 10 ||
            this.method_5642() == null) {
            // Reset clears the crystal and the progress but not the expected key or the decay
            // timer; startCrystalBite resets those.
            maxon$resetQte();
            return; // Hard return immediately after reset
        }

        // While biting, progress decays by 1 every 20 ticks (1 second).
        if (maxon$qteProgress > 0) {
            // The timer runs only while progress is above zero: an idle progress of 5 falls to 0
            // after 100 ticks.
            maxon$moveDecayTimer++;
            if (maxon$moveDecayTimer >= 20) {
                maxon$moveDecayTimer = 0;
                maxon$qteProgress = Math.max(0, maxon$qteProgress - 1);
                maxon$syncQte();
            }
        } else {
            maxon$moveDecayTimer = 0;
        }
    }

    // ── QTE press received from client ────────────────────────────────────────

    @Override
    public void handleQtePress(int key) {
        // Presses are dropped when no crystal is held or the crystal is dead.
        if (maxon$heldCrystal == null || !maxon$heldCrystal.method_5805()) return;

        // Movement freeze: presses count only while standing still
        if (maxon$isMoving) {
            return; // Ignore input
        }

        // A wrong key is ignored with no penalty; only the expected key adds progress and flips
        // the expectation.
        if (key == maxon$nextRequiredKey) {
            maxon$qteProgress++;
            maxon$nextRequiredKey = (maxon$nextRequiredKey == 0) ? 1 : 0;

            // Pitch is randomized between 0.8 and 1.2.
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_15081, class_3419.field_15248, 1.5F, 0.8F + this.field_5974.method_43057() * 0.4F);

            // On the 20th press the crush takes the place of a sync, because the crush ends in
            // resetQte, which sends the inactive state.
            if (maxon$qteProgress >= 20) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_26942, class_3419.field_15248, 3.0F, 0.5f);
                maxon$executeCrystalCrush();
            } else {
                maxon$syncQte();
            }
        }
    }

    // ── Death & cleanup ───────────────────────────────────────────────────────

    @Unique
    private void maxon$executeCrystalCrush() {
        if (maxon$heldCrystal == null) return;
        // The parent is looked up by entity id in this titan's world. If it is not a warhammer,
        // only the passengers and the crystal are affected.
        int parentTitanId = maxon$heldCrystal.getParentTitanId();
        class_1297 parentTitan = this.method_37908().method_8469(parentTitanId);
        class_1282 damageSource = this.method_48923().method_48812(this);

        if (parentTitan instanceof WarhammerTitanEntity warhammer) {
            class_1308 nape = null;
            try {
                // getNapeEntity is called reflectively; any failure leaves nape null, and the
                // warhammer itself is still killed.
                Method m = warhammer.getClass().getMethod("getNapeEntity");
                nape = (class_1308) m.invoke(warhammer);
            } catch (Exception ignored) {}

            if (nape != null && nape.method_5805()) {
                // Health is set to zero, a 500000 damage hit is dealt, and the death handler is
                // called directly.
                nape.method_6033(0.0f);
                nape.method_5643(damageSource, 500000f);
                nape.method_6078(damageSource);
            }
            warhammer.method_6033(0.0f);
            warhammer.method_5643(damageSource, 500000f);
            warhammer.method_6078(damageSource);
        }

        // The passengers are copied first because dismounting changes the crystal's passenger list
        // during the loop.
        List<class_1297> passengers = new ArrayList<>(maxon$heldCrystal.method_5685());
        for (class_1297 passenger : passengers) {
            // Every passenger is dismounted and two entity flags are cleared; only living
            // passengers are then killed.
            passenger.method_5848();
            passenger.method_5648(false);
            passenger.method_5875(false);
            if (passenger instanceof class_1309 living) {
                living.method_6033(0.0f);
                living.method_5643(damageSource, 500000f);
                living.method_6078(damageSource);
            }
        }

        // The crystal is removed before the reset, so the rider gets the inactive state last.
        maxon$heldCrystal.method_31472();
        maxon$resetQte();
    }

    @Unique
    private void maxon$startCrystalBite(CrystalShellWarhammerEntity crystal) {
        // The current position becomes the movement baseline, so the first tick does not see a
        // jump from stale coordinates.
        maxon$heldCrystal = crystal;
        maxon$qteProgress = 0;
        maxon$nextRequiredKey = 0;
        maxon$moveDecayTimer = 0;
        maxon$isMoving = false; // Reset movement tracking on bite start
        maxon$lastX = this.method_23317();
        maxon$lastZ = this.method_23321();
        maxon$syncQte();
    }

    @Unique
    private void maxon$resetQte() {
        maxon$heldCrystal = null;
        maxon$qteProgress = 0;

        // Only a rider that is a server player is told; other riders get nothing.
        class_1309 rider = this.method_5642();
        if (rider instanceof class_3222 player) {
            ServerPlayNetworking.send(player, new JawQteStatePayload(false, 0, 0));
        }
    }

    @Unique
    private void maxon$syncQte() {
        class_1309 rider = this.method_5642();
        if (rider instanceof class_3222 player) {
            ServerPlayNetworking.send(player, new JawQteStatePayload(true, maxon$qteProgress, maxon$nextRequiredKey));
        }
    }
}
