/*
 * Holds rifle keyframe tables with one apply method per clip; each method maps t onto its clip,
 * wrapping it with KeyframeAnim.loop for idle and clamping it with Math.min for the rest, then
 * samples each table onto one model bone. The clips share the arm angles -82/-7/1 for field_3401
 * and -86/44/0 for field_27433, so idle, the start of aim, shoot, bolt cycle and the start of
 * reload all leave those bones in the same place.
 */
package com.zenvavan.client.anim;

import com.zenvavan.client.AnimatedPlayerVillagerModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Rifle clips (idle, aim, shoot, bolt cycle, reload), applied through {@link KeyframeAnim} — the
 * same way {@link VillagerOdmPoses} samples the ODM clips.
 *
 * <p>Each clip lists the bones it owns; any bone a clip omits is left untouched. Frames hold
 * {pitch, yaw, roll} in degrees.</p>
 */
@Environment(EnvType.CLIENT)
public final class VillagerRiflePoses {

    /** Clip lengths (seconds). */
    public static final float IDLE_LENGTH = 4.0f;
    /**
     * The aim tables end at 0.4667, so for the last 0.2667 seconds of the clip the aim pose is
     * held.
     */
    public static final float AIM_LENGTH = 0.7333f;
    public static final float SHOOT_LENGTH = 1.2667f;
    public static final float BOLT_CYCLE_LENGTH = 1.5f;
    public static final float RIFLE_RELOAD_LENGTH = 3.2f;

    private VillagerRiflePoses() {}

    private static KeyframeAnim.Frame f(float time, float xDeg, float yDeg, float zDeg) {
        return KeyframeAnim.Frame.of(time, xDeg, yDeg, zDeg);
    }

    // =========================================================================
    // Idle (no aim): a static held-guard pose, loops
    // =========================================================================
    private static final KeyframeAnim.Frame[] IDLE_RIGHT_ARM = {
        f(0.000f, -82.00000f, -7.00000f, 1.00000f),
        f(4.000f, -82.00000f, -7.00000f, 1.00000f)
    };
    private static final KeyframeAnim.Frame[] IDLE_LEFT_ARM = {
        f(0.000f, -86.00000f, 44.00000f, 0.00000f),
        f(4.000f, -86.00000f, 44.00000f, 0.00000f)
    };

    public static void applyIdle(AnimatedPlayerVillagerModel m, float t) {
        // Both idle frames hold the same angles, so any t, large or negative, yields the same arm
        // pose; the wrap only keeps t inside the 4-second table.
        t = KeyframeAnim.loop(t, IDLE_LENGTH);
        KeyframeAnim.apply(m.field_3401, IDLE_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, IDLE_LEFT_ARM, t);
    }

    // =========================================================================
    // Aim: cant the head and raise the arms to a guard. One-shot (hold last frame).
    // =========================================================================
    private static final KeyframeAnim.Frame[] AIM_HEAD = {
        f(0.0000f, 0.00000f, 0.00000f, 0.00000f),
        f(0.3333f, 0.00000f, 0.00000f, -7.50000f)
    };
    /**
     * Starts on the IDLE_RIGHT_ARM angles, so switching from idle to aim at t = 0 causes no jump;
     * by 0.4667 the yaw has turned from -7 to about -21.8.
     */
    private static final KeyframeAnim.Frame[] AIM_RIGHT_ARM = {
        f(0.0000f, -82.00000f, -7.00000f, 1.00000f),
        f(0.4667f, -81.4414f, -21.8456f, -1.2242f)
    };
    private static final KeyframeAnim.Frame[] AIM_LEFT_ARM = {
        f(0.0000f, -86.00000f, 44.00000f, 0.00000f),
        f(0.4667f, -70.1193f, 41.4841f, -2.8225f)
    };

    public static void applyAim(AnimatedPlayerVillagerModel m, float t) {
        t = Math.min(t, AIM_LENGTH);
        // Of these clips, only aim writes field_3398, rolling it from 0 to -7.5 by 0.3333 and
        // holding that value.
        KeyframeAnim.apply(m.field_3398, AIM_HEAD, t);
        KeyframeAnim.apply(m.field_3401, AIM_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, AIM_LEFT_ARM, t);
    }

    // =========================================================================
    // Shoot: arms hold the guard, a brief small torso twist. One-shot.
    // =========================================================================
    private static final KeyframeAnim.Frame[] SHOOT_RIGHT_ARM = {
        f(0.00f, -82.00000f, -7.00000f, 1.00000f)
    };
    /**
     * A one-frame table gives the same angles for every t, since any t is at or before its time or
     * at or after it.
     */
    private static final KeyframeAnim.Frame[] SHOOT_LEFT_ARM = {
        f(0.00f, -86.00000f, 44.00000f, 0.00000f)
    };
    /**
     * Only yaw moves: it stays at 0 until 0.1333, reaches 2.5 at 0.2 and returns to 0 by 0.3,
     * where it stays for the rest of the clamp up to 1.2667.
     */
    private static final KeyframeAnim.Frame[] SHOOT_TORSO = {
        f(0.0000f, 0.00000f, 0.00000f, 0.00000f),
        f(0.1333f, 0.00000f, 0.00000f, 0.00000f),
        f(0.2000f, 0.00000f, 2.50000f, 0.00000f),
        f(0.3000f, 0.00000f, 0.00000f, 0.00000f)
    };

    public static void applyShoot(AnimatedPlayerVillagerModel m, float t) {
        t = Math.min(t, SHOOT_LENGTH);
        // This replaces field_3391's angles rather than adding to them, so any earlier rotation on
        // that bone is reset.
        KeyframeAnim.apply(m.field_3391, SHOOT_TORSO, t);
        KeyframeAnim.apply(m.field_3401, SHOOT_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, SHOOT_LEFT_ARM, t);
    }

    // =========================================================================
    // Bolt cycle: holds the guard pose. One-shot.
    // =========================================================================
    private static final KeyframeAnim.Frame[] BOLT_CYCLE_RIGHT_ARM = {
        f(0.0000f, -82.00000f, -7.00000f, 1.00000f)
    };
    private static final KeyframeAnim.Frame[] BOLT_CYCLE_LEFT_ARM = {
        f(0.0000f, -86.00000f, 44.00000f, 0.00000f)
    };
    private static final KeyframeAnim.Frame[] BOLT_CYCLE_TORSO = {
        f(0.0000f, 0.00000f, 0.00000f, 0.00000f)
    };

    public static void applyBoltCycle(AnimatedPlayerVillagerModel m, float t) {
        // Every bolt-cycle table has one frame, so t only feeds the clamp and the pose stays the
        // same for the whole 1.5 seconds, with field_3391 set to zero.
        t = Math.min(t, BOLT_CYCLE_LENGTH);
        KeyframeAnim.apply(m.field_3391, BOLT_CYCLE_TORSO, t);
        KeyframeAnim.apply(m.field_3401, BOLT_CYCLE_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, BOLT_CYCLE_LEFT_ARM, t);
    }

    // =========================================================================
    // Reload: one-shot right-arm motion while the left arm holds its guard
    // =========================================================================
    private static final KeyframeAnim.Frame[] RIFLE_RELOAD_RIGHT_ARM = {
        f(0.0000f, -82.00000f, -7.00000f, 1.00000f),
        f(0.6667f, -82.23700f, -5.52630f, 0.78950f),
        f(1.3667f, -70.65090f, -4.09490f, 0.58500f),
        f(1.6333f, -80.4842f, -3.6306f, 0.5188f),
        f(1.8333f, -79.0325f, -3.1162f, 0.4452f)
    };
    private static final KeyframeAnim.Frame[] RIFLE_RELOAD_LEFT_ARM = {
        f(0.0000f, -86.00000f, 44.00000f, 0.00000f)
    };

    public static void applyRifleReload(AnimatedPlayerVillagerModel m, float t) {
        // The right arm's pitch rises from -82 to about -70.7 at 1.3667 and settles near -79 at
        // 1.8333, then holds there until 3.2; this clip leaves field_3391 as an earlier call set
        // it.
        t = Math.min(t, RIFLE_RELOAD_LENGTH);
        KeyframeAnim.apply(m.field_3401, RIFLE_RELOAD_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, RIFLE_RELOAD_LEFT_ARM, t);
    }
}
