/*
 * Lets the titan pick up boulder entities, carry them overhead and slam them down in front of
 * itself. A grab attempt takes a boulder within 6 blocks and stores its id with phase 1. Each
 * tick, the end of tick pins the boulder 19.5 blocks up and 1 ahead. A left click while holding a
 * boulder sets attack number 99 and 20 animation ticks, which makes the tick hook lower the
 * boulder along a path and release it at the end. The arm animation predicate reads the same
 * grabbed id and attack number to hold "hold_rock" while carrying and to stop it during the slam.
 */
package com.zenvavan.mixin;

import com.zenvavan.entity.TitanBoulderEntity;

import daot.AttackTitanEntity;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

@Mixin(AttackTitanEntity.class)
public abstract class AttackTitanEntityMixin extends class_1588 {

    /**
     * The lowering progress is derived from this counter; this mixin sets it to 20 on click and
     * otherwise only reads it.
     */
    @Shadow private int attackAnimationTicks;
    @Shadow private int attackCooldown;

    protected AttackTitanEntityMixin(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Shadow public abstract void setGrabbedEntityId(int id);
    @Shadow public abstract int getGrabbedEntityId();
    @Shadow public abstract void setGrabPhase(int phase);
    @Shadow public abstract int getGrabPhase();
    @Shadow public abstract boolean isDefeated();
    @Shadow public abstract boolean isGrabbing();
    @Shadow public abstract boolean isThrowing();
    @Shadow public abstract boolean isEating();
    @Shadow public abstract void releaseGrabbedEntity();
    @Shadow public abstract void startThrow();
    @Shadow public abstract void startEat();
    @Shadow public abstract void setTitanAttacking(boolean attacking);
    @Shadow public abstract boolean isTitanAttacking();
    @Shadow public abstract void setAttackNumber(int num);
    @Shadow public abstract int getAttackNumber();

    // --- БЛОК 1: ПРИТЯГИВАНИЕ И СИНХРОНИЗАЦИЯ ---
    @Inject(method = "tryGrabNearest", at = @At("HEAD"), cancellable = true)
    private void onTryGrabNearestBoulder(CallbackInfo ci) {
        // The box is the titan's bounding box grown by 6 blocks on every side.
        class_238 searchBox = this.method_5829().method_1014(6.0D);
        List<TitanBoulderEntity> boulders = this.method_37908().method_18467(TitanBoulderEntity.class, searchBox);

        if (!boulders.isEmpty()) {
            // The first boulder in list order is taken, not the nearest; if the list is empty the
            // original grab logic runs.
            TitanBoulderEntity targetBoulder = boulders.getFirst();
            this.setGrabbedEntityId(targetBoulder.method_5628());
            this.setGrabPhase(1);
            ci.cancel();
        }
    }

    // Держим валун над титаном и опускаем его во время атаки
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void syncBoulderPositionToCenter(CallbackInfo ci) {
        int grabbedId = this.getGrabbedEntityId();
        // An id of -1 means nothing is held.
        if (grabbedId != -1) {
            class_1297 grabbed = this.method_37908().method_8469(grabbedId);
            if (grabbed instanceof TitanBoulderEntity boulder) {
                float yaw = (float) Math.toRadians(this.method_36454());
                // The forward vector comes from yaw: 0° gives (0, 1), pointing along +Z, and 90°
                // gives (-1, 0).
                double forwardX = -Math.sin(yaw);
                double forwardZ = Math.cos(yaw);

                // Attack number 99 marks the boulder slam started by the click handler, so
                // ordinary attacks keep the boulder overhead.
                if (this.isTitanAttacking() && this.getAttackNumber() == 99) {
                    if (this.attackAnimationTicks <= 1) {
                        this.releaseGrabbedEntity();
                        double dropX = this.method_23317() + forwardX * 5.0D;
                        double dropZ = this.method_23321() + forwardZ * 5.0D;
                        // The boulder is dropped 5 blocks ahead and 4 up, and gravity is switched
                        // back on so it falls from there.
                        boulder.method_5814(dropX, this.method_23318() + 4.0D, dropZ);
                        boulder.method_5875(false);
                        // Clearing both flags ends the slam, so the lowering branch is not entered
                        // again.
                        this.setTitanAttacking(false);
                        this.setAttackNumber(0);
                    } else {
                        // With 20 ticks left, progress is 0: offset 19.5, distance 1.5. With 10
                        // ticks, 0.5: offset 11.75, distance 3.25. With 2 ticks, 0.9: offset 5.55,
                        // distance 4.65.
                        float progress = (20.0F - (float)this.attackAnimationTicks) / 20.0F;
                        double currentYOffset = 19.5 - (15.5 * progress);
                        double currentDist = 1.5 + (3.5 * progress);
                        boulder.method_5814(
                                this.method_23317() + forwardX * currentDist,
                                this.method_23318() + currentYOffset,
                                this.method_23321() + forwardZ * currentDist
                        );
                        boulder.method_36456(this.method_36454());
                        // Matching yaw and zeroing velocity every tick keeps the carried boulder
                        // from drifting or turning apart from the titan.
                        boulder.method_18800(0, 0, 0);
                    }
                } else {
                    // Валун над головой титана
                    boulder.method_5814(
                            this.method_23317() + forwardX * 1.0,
                            this.method_23318() + 19.5,
                            this.method_23321() + forwardZ * 1.0
                    );
                    boulder.method_36456(this.method_36454());
                    boulder.method_18800(0, 0, 0);
                }
            }
        }
    }

    // --- БЛОК 2: АНИМАЦИЯ (hold_rock) ---
    @Inject(method = "grabArmPredicate", at = @At("HEAD"), cancellable = true, remap = false)
    private void fixHoldAnimationLoop(AnimationState<AttackTitanEntity> state, CallbackInfoReturnable<PlayState> cir) {
        // Only a held boulder changes the predicate; other grabbed entities, or none, fall through
        // to the original animation logic.
        int grabbedId = this.getGrabbedEntityId();
        if (grabbedId != -1) {
            class_1297 grabbed = this.method_37908().method_8469(grabbedId);
            if (grabbed instanceof TitanBoulderEntity) {
                if (this.isTitanAttacking() && this.getAttackNumber() == 99) {
                    // Stopping the hold animation during attack 99 leaves the arm free for the
                    // lowering motion.
                    cir.setReturnValue(PlayState.STOP);
                } else {
                    state.getController().setAnimation(RawAnimation.begin().thenPlayAndHold("hold_rock"));
                    cir.setReturnValue(PlayState.CONTINUE);
                }
            }
        }
    }

    // --- БЛОК 3: УПРАВЛЕНИЕ МЫШЬЮ (ЛКМ) ---
    @Inject(method = "triggerAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void startLoweringOnLeftClick(CallbackInfo ci) {
        if (!this.isDefeated()) {
            if (this.isGrabbing() && !this.isThrowing() && !this.isEating()) {
                // The boulder check comes before the throw/eat choice, so a held boulder is never
                // eaten or thrown by a click.
                int grabbedId = this.getGrabbedEntityId();
                class_1297 grabbed = this.method_37908().method_8469(grabbedId);

                if (grabbed instanceof TitanBoulderEntity) {
                    this.setAttackNumber(99);
                    this.setTitanAttacking(true);
                    this.attackAnimationTicks = 20;
                    // Both counters start at 20, the span the tick hook uses to lower the boulder.
                    this.attackCooldown = 20;
                    ci.cancel();
                    return;
                }
                if (this.getGrabPhase() == 2) {
                    this.startThrow();
                } else {
                    this.startEat();
                }
                ci.cancel();
            }
        }
    }
}
