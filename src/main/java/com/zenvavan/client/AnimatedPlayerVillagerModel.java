/*
 * Poses a villager body model each frame by first letting the base model compute its angles and
 * then overwriting bone rotations for the first state that applies: a timed bite, an active hook,
 * a rifle in the main hand, a swing, a fall, or a rifle in the off hand. State comes from
 * client-side trackers keyed by entity id, so the order of checks in method_17087 decides
 * priority, and each branch sets only the bones it needs. Bite and reload are keyframed here with
 * linear interpolation, while the other poses are handed to VillagerOdmPoses.
 */
package com.zenvavan.client;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.client.anim.VillagerOdmPoses;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1646;
import net.minecraft.class_3532;
import net.minecraft.class_4896;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * Player villager body model enhanced with model-level 3D ODM animations.
 *
 * <p>Animations are applied by rotating the existing bones in setAngles.
 */
@Environment(EnvType.CLIENT)
public class AnimatedPlayerVillagerModel extends class_591<class_1646> {
    /**
     * Length of the reload motion in seconds; tracker seconds are divided by it and clamped to
     * 0..1, so 1.75 s gives progress 0.5 and anything past 3.5 s holds the end pose.
     */
    private static final float RELOAD_SECONDS = 3.50f;
    /**
     * Recoil fades linearly to zero over this many seconds; at 0.1 s into phase 2 the kick is 1 -
     * 0.1/0.25 = 0.6 of full.
     */
    private static final float RECOIL_SECONDS = 0.25f;

    public AnimatedPlayerVillagerModel(class_630 root) {
        super(root, false);
    }

    @Override
    public void method_17087(class_1646 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Base angles are computed first, so every branch below only overrides the bones it
        // touches, and a state that sets nothing keeps the default pose.
        super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // A negative bite time from the tracker means no bite is running; a bite beats every other
        // state and returns at once.
        float biteTime = VillagerAnimationClientTracker.getBiteTime(entity.method_5628());
        if (biteTime >= 0f) {
            applyBiteAnimation(biteTime);
            return;
        }

        // Hook data is looked up by entity id and is null when the entity has no record; only an
        // active record switches to the hook poses.
        VillagerHookTracker.HookData hooks = VillagerHookTracker.getHook(entity.method_5628());
        if (hooks != null && hooks.active) {
            // Pull-in pose for the first 0.5s of the hook, then the flying pose.
            if (hooks.activeSeconds < 0.5f) {
                VillagerOdmPoses.applyDoubleHook(this, hooks.activeSeconds);
            } else {
                // The flying pose gets time counted from the end of the pull-in, so at 0.8 s of
                // hook it receives 0.3.
                VillagerOdmPoses.applyDoubleHookFlying(this, hooks.activeSeconds - 0.5f);
            }
            return;
        }

        // The order of this chain sets priority: a main-hand rifle beats a swing, a swing beats
        // falling, and an off-hand rifle shows only when none of the others apply.
        if (entity.method_6047().method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) {
            applyRifleCombatPose(entity);
            return;
        } else if (entity.field_6251 > 0.0f) {
            // The swing value is scaled to a third before it is passed on as the slash progress.
            VillagerOdmPoses.applyDownSlash(this, entity.field_6251 * 0.3333f);
        } else if (!entity.method_24828() && !entity.method_5799() && entity.method_18798().field_1351 < -0.08) {
            // Age in ticks divided by 20 gives seconds at the standard 20 ticks per second.
            VillagerOdmPoses.applyFalling(this, ageInTicks / 20.0f);
        } else if (entity.method_6079().method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) {
            VillagerOdmPoses.applyRifleAtSide(this);
        }
    }

    /**
     * Chooses between reload and shooting by the rifle tracker's phase; a missing tracker state
     * counts as phase 0 and gets the plain aim pose with no recoil.
     */
    private void applyRifleCombatPose(class_1646 entity) {
        VillagerRifleAnimTracker.State state = VillagerRifleAnimTracker.get(entity.method_5628());
        int phase = state == null ? 0 : state.phase;

        if (phase == 4) {
            float seconds = state == null ? 0.0f : state.seconds;
            float progress = class_3532.method_15363(seconds / RELOAD_SECONDS, 0.0f, 1.0f);
            animateReloadLikeCrossbow(progress);
            return;
        }

        // Shooting: both arms use the same aim pose as regular villager holding a gun.
        class_4896.method_25447(field_3401, field_27433, field_3398, true);

        if (phase == 2 && state != null) {
            // Small recoil kick that decays over RECOIL_SECONDS.
            float recoil = Math.max(0.0f, 1.0f - state.seconds / RECOIL_SECONDS);
            // Shifts both arms by the decaying kick, the right arm more than the left: 0.35 and
            // 0.25 rad at full recoil, 0.21 and 0.15 at 0.6.
            field_3401.field_3654 -= 0.35f * recoil;
            field_27433.field_3654 -= 0.25f * recoil;
        }
    }

    /**
     * The right arm is fixed in a hold, while the left arm moves on two angles: from -0.97079635
     * (0.6 rad short of -π/2) to -π/2, and from 0.4 to 0.85. At progress 0.5 it sits at about
     * -1.2708 and 0.625.
     */
    private void animateReloadLikeCrossbow(float progress) {
        // Vanilla crossbow charge character is controlled by a 0..1 progress.
        // We mimic that here for the villager: right arm stays holding the rifle, left arm does the reload motion.
        field_3401.field_3675 = -0.8f;
        field_3401.field_3654 = -0.97079635f;

        field_27433.field_3654 = class_3532.method_16439(progress, -0.97079635f, -1.5707964f);
        field_27433.field_3675 = class_3532.method_16439(progress, 0.4f, 0.85f);
    }

    /**
     * Keyframed bite over four bones. Each bone has its own segment boundaries in seconds, each
     * segment interpolates linearly from the previous key to the next, and after the last boundary
     * the bone holds fixed angles. Angles are written in degrees and converted to radians.
     */
    private void applyBiteAnimation(float t) {
        // Time is capped at 1.5417 s; from 0.9167 s on, every bone is already on its held angles.
        t = Math.min(t, 1.5417f);

        // BODY.
        if (t < 0.6667f) {
            float p = (t / 0.6667f);
            field_3391.field_3654 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-10.66f));
            field_3391.field_3675 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-16.62f));
            field_3391.field_3674 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-2.55f));
        } else if (t < 0.75f) {
            // Segment fraction: at t = 0.7083, p = (0.7083 - 0.6667) / 0.0833 ≈ 0.5, so the second
            // body angle is halfway from -16.62° to -32.5°, about -24.56°.
            float p = ((t - 0.6667f) / 0.0833f);
            field_3391.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-10.66f), (float) Math.toRadians(-12.5f));
            field_3391.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-16.62f), (float) Math.toRadians(-32.5f));
            // The third body angle is set to zero in this segment rather than interpolated, so it
            // moves straight from -2.55° to 0 at 0.6667 s.
            field_3391.field_3674 = 0f;
        } else if (t < 0.9167f) {
            float p = ((t - 0.75f) / 0.1667f);
            field_3391.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-12.5f), (float) Math.toRadians(12.59f));
            field_3391.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-32.5f), (float) Math.toRadians(5.04f));
            field_3391.field_3674 = class_3532.method_16439(p, 0f, (float) Math.toRadians(5.20f));
        } else {
            field_3391.field_3654 = (float) Math.toRadians(12.12f);
            field_3391.field_3675 = (float) Math.toRadians(6.11f);
            field_3391.field_3674 = (float) Math.toRadians(0.3f);
        }

        // HEAD.
        if (t < 0.6667f) {
            float p = (t / 0.6667f);
            field_3398.field_3654 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-23.37f));
            field_3398.field_3675 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-11.53f));
            field_3398.field_3674 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(8.68f));
        } else if (t < 0.75f) {
            float p = ((t - 0.6667f) / 0.0833f);
            field_3398.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-23.37f), (float) Math.toRadians(-32.11f));
            field_3398.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-11.53f), (float) Math.toRadians(-24.92f));
            field_3398.field_3674 = class_3532.method_16439(p, (float) Math.toRadians(8.68f),  (float) Math.toRadians(12.28f));
        } else if (t < 0.9167f) {
            float p = ((t - 0.75f) / 0.1667f);
            field_3398.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-32.11f), (float) Math.toRadians(38.54f));
            field_3398.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-24.92f), (float) Math.toRadians(8.5f));
            field_3398.field_3674 = class_3532.method_16439(p, (float) Math.toRadians(12.28f),  (float) Math.toRadians(-0.23f));
        } else {
            field_3398.field_3654 = (float) Math.toRadians(43.54f);
            field_3398.field_3675 = (float) Math.toRadians(8.50f);
            field_3398.field_3674 = (float) Math.toRadians(-0.23f);
        }

        // RIGHT ARM.
        if (t < 0.75f) {
            // The right arm has its own timing: one long ramp to 0.75 s, then a quick 0.0833 s
            // swing in which only the first angle moves, then a held pose.
            float p = t / 0.75f;
            field_3401.field_3654 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(14.45f));
            field_3401.field_3675 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(10.16f));
            field_3401.field_3674 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(82.42f));
        } else if (t < 0.8333f) {
            float p = ((t - 0.75f) / 0.0833f);
            field_3401.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(14.45f), (float) Math.toRadians(-168.05f));
            field_3401.field_3675 = (float) Math.toRadians(10.16f);
            field_3401.field_3674 = (float) Math.toRadians(82.42f);
        } else {
            field_3401.field_3654 = (float) Math.toRadians(-171.04f);
            field_3401.field_3675 = (float) Math.toRadians(18.38f);
            field_3401.field_3674 = (float) Math.toRadians(88.98f);
        }

        // LEFT ARM.
        if (t < 0.2917f) {
            // The left arm reaches its first key earliest, at 0.2917 s, then sweeps until 0.75 s,
            // settles by 0.9167 s and holds.
            float p = t / 0.2917f;
            field_27433.field_3654 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-58.05f));
            field_27433.field_3675 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(-56.59f));
            field_27433.field_3674 = class_3532.method_16439(p, 0f,  (float) Math.toRadians(24.42f));
        } else if (t < 0.75f) {
            float p = ((t - 0.2917f) / 0.4583f);
            field_27433.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-58.05f), (float) Math.toRadians(-121.94f));
            field_27433.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-56.59f), (float) Math.toRadians(-20.98f));
            field_27433.field_3674 = class_3532.method_16439(p, (float) Math.toRadians(24.42f),  (float) Math.toRadians(65.06f));
        } else if (t < 0.9167f) {
            float p = ((t - 0.75f) / 0.1667f);
            field_27433.field_3654 = class_3532.method_16439(p, (float) Math.toRadians(-121.94f), (float) Math.toRadians(-71.14f));
            field_27433.field_3675 = class_3532.method_16439(p, (float) Math.toRadians(-20.98f),  (float) Math.toRadians(-11.64f));
            field_27433.field_3674 = class_3532.method_16439(p, (float) Math.toRadians(65.06f),   (float) Math.toRadians(-13.17f));
        } else {
            field_27433.field_3654 = (float) Math.toRadians(-82.11f);
            field_27433.field_3675 = (float) Math.toRadians(-20.66f);
            field_27433.field_3674 = (float) Math.toRadians(-24.83f);
        }
    }
}
