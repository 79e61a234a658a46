/*
 * Holds the keyframe tables for four ODM clips and one fixed pose; each apply method maps t onto
 * its clip and then hands one table to KeyframeAnim for each bone of an
 * AnimatedPlayerVillagerModel. The double-hook and down-slash methods clamp t with Math.min, so
 * those clips stop on their last frames, while the flying and falling methods wrap t with
 * KeyframeAnim.loop, so those clips repeat. Every write replaces the bone's angles, so whichever
 * call runs last for a bone sets its rotation.
 */
package com.zenvavan.client.anim;

import com.zenvavan.client.AnimatedPlayerVillagerModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * ODM-gear locomotion clips (double hook ground/flying, falling) and down slash, as keyframe arrays
 * of {pitch, yaw, roll} in degrees for the body, both arms and both legs.
 */
@Environment(EnvType.CLIENT)
public final class VillagerOdmPoses {

    /** Clip lengths (seconds). */
    public static final float DOUBLE_HOOK_LENGTH = 0.5f;
    /**
     * Both looping lengths equal the last frame time of every table in their clips, and each of
     * those tables starts and ends on the same angles, so wrapping from 3.0 back to 0 causes no
     * jump.
     */
    public static final float DOUBLE_HOOK_FLYING_LENGTH = 3.0f;
    public static final float DOWN_SLASH_LENGTH = 0.3333f;
    public static final float FALLING_LENGTH = 3.0f;

    private VillagerOdmPoses() {}

    /**
     * Shorthand for KeyframeAnim.Frame.of that keeps the tables compact: time in seconds, then
     * three angles in degrees.
     */
    private static KeyframeAnim.Frame f(float time, float xDeg, float yDeg, float zDeg) {
        return KeyframeAnim.Frame.of(time, xDeg, yDeg, zDeg);
    }

    // =========================================================================
    // Double hook (ground/dash): runs ~0.5s, then holds the final pose
    // =========================================================================
    private static final KeyframeAnim.Frame[] DH_BODY = {
        f(0, 0, 0, 0), f(0.3333f, -12.5f, 0, 0)
    };
    /**
     * The time 3.75f / 15f is 0.25 seconds; this table is added to DH_BODY on the same bone, so at
     * 0.25 the pitch is DH_BODY's blended value plus 2.5.
     */
    private static final KeyframeAnim.Frame[] DH_TORSO = {
        f(0, 0, 0, 0), f(3.75f / 15f, 2.5f, 0, 0), f(0.3333f, 0, 0, 0)
    };
    /**
     * The times 7.5f / 60f and 15f / 60f are 0.125 and 0.25; the identical frames at 0.125 and
     * 0.2083 hold the raised arm still, and the last two frames keep yaw and roll while the pitch
     * drops by 12.5.
     */
    private static final KeyframeAnim.Frame[] DH_RIGHT_ARM = {
        f(0, 0, 0, 0.00000f),
        f(0.0417f, -18.69074f, 2.51400f, 2.95058f),
        f(0.0833f, -26.92902f, 5.48209f, 1.52297f),
        f(7.5f / 60f, -49.94171f, 4.55035f, 1.54639f),
        f(0.2083f, -49.94171f, 4.55035f, 1.54639f),
        f(15f / 60f, -15.75656f, 4.51831f, 7.41636f),
        f(0.3333f, 40.50903f, 2.64954f, 10.74469f),
        f(30f / 60f, 28.00903f, 2.64954f, 10.74469f)
    };
    /**
     * This table has no frame at 0.25, so between 0.2083 and 0.3333 the left arm blends directly
     * from the raised pose to the swung-down pose.
     */
    private static final KeyframeAnim.Frame[] DH_LEFT_ARM = {
        f(0, 0, 0, 0.00000f),
        f(0.0417f, -19.15751f, -2.54942f, -2.95683f),
        f(0.0833f, -29.93084f, -6.75843f, -3.68650f),
        f(7.5f / 60f, -51.18531f, -4.59328f, -1.58055f),
        f(0.2083f, -51.18531f, -4.59328f, -1.58055f),
        f(0.3333f, 38.04043f, -2.90213f, -10.95149f),
        f(30f / 60f, 25.54043f, -2.90213f, -10.95149f)
    };
    private static final KeyframeAnim.Frame[] DH_RIGHT_LEG = {
        f(0, 0, 0, 0.00000f),
        f(0.3333f, 14.85934f, -2.46431f, 7.02766f)
    };
    private static final KeyframeAnim.Frame[] DH_LEFT_LEG = {
        f(0, 0, 0, 0.00000f),
        f(0.3333f, 17.43745f, 1.50179f, -4.76968f)
    };

    public static void applyDoubleHook(AnimatedPlayerVillagerModel m, float t) {
        // Only the top is clamped, so any t of 0.5 or more samples the end of every table, and a
        // negative t gets the first frames. Between 0.3333 and 0.5 the body, torso and leg tables
        // already hold their last frames while the arms keep moving.
        t = Math.min(t, DOUBLE_HOOK_LENGTH);
        // The two tables are summed per axis in degrees before the radian conversion; at t = 0.5
        // that is -12.5 + 0, a pitch of -12.5.
        KeyframeAnim.applySum(m.field_3391, DH_BODY, DH_TORSO, t);
        KeyframeAnim.apply(m.field_3401, DH_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, DH_LEFT_ARM, t);
        KeyframeAnim.apply(m.field_3392, DH_RIGHT_LEG, t);
        KeyframeAnim.apply(m.field_3397, DH_LEFT_LEG, t);
    }

    // =========================================================================
    // Double hook while flying (loops)
    // =========================================================================
    private static final KeyframeAnim.Frame[] DHF_BODY = {
        f(0, -25.00000f, 0, 0.00000f), f(3.0f, -25.00000f, 0, 0.00000f)
    };
    private static final KeyframeAnim.Frame[] DHF_TORSO = {
        f(0, 0, 0, 0), f(1.5f, 2.5f, 0, 0), f(3.0f, 0, 0, 0)
    };
    private static final KeyframeAnim.Frame[] DHF_RIGHT_ARM = {
        f(0.000f, 40.50903f, 2.64954f, 10.74469f),
        f(0.500f, 40.55759f, 2.86777f, 12.02893f),
        f(1.500f, 40.56997f, 1.02446f, 12.64550f),
        f(2.250f, 40.53950f, 1.83700f, 11.69510f),
        f(3.000f, 40.50903f, 2.64954f, 10.74469f)
    };
    private static final KeyframeAnim.Frame[] DHF_LEFT_ARM = {
        f(0.000f, 38.04043f, -2.90213f, -10.95149f),
        f(0.500f, 38.09481f, -3.17530f, -12.22539f),
        f(1.500f, 38.11367f, -1.36017f, -12.92075f),
        f(2.250f, 38.07705f, -2.13115f, -11.93612f),
        f(3.000f, 38.04043f, -2.90213f, -10.95149f)
    };
    /**
     * The flying leg tables begin on the DH legs' final yaw and roll but add 27.5 (right) and 12.5
     * (left) to their final pitch.
     */
    private static final KeyframeAnim.Frame[] DHF_RIGHT_LEG = {
        f(0.000f, 42.35934f, -2.46431f, 7.02766f),
        f(0.500f, 43.22583f, -1.95362f, 6.16726f),
        f(1.500f, 44.85934f, -2.46431f, 7.02766f),
        f(3.000f, 42.35934f, -2.46431f, 7.02766f)
    };
    private static final KeyframeAnim.Frame[] DHF_LEFT_LEG = {
        f(0.000f, 29.93745f, 1.50179f, -4.76968f),
        f(0.500f, 30.79308f, 1.18809f, -3.81989f),
        f(1.500f, 32.43745f, 1.50179f, -4.76968f),
        f(3.000f, 29.93745f, 1.50179f, -4.76968f)
    };

    public static void applyDoubleHookFlying(AnimatedPlayerVillagerModel m, float t) {
        // For example, a t of 7.2 samples at about 1.2, and a t of -0.5 becomes 2.5 because a
        // negative remainder is shifted up by one length.
        t = KeyframeAnim.loop(t, DOUBLE_HOOK_FLYING_LENGTH);
        // DHF_BODY is a constant -25 pitch, so the summed pitch rocks between -25 and -22.5 as
        // DHF_TORSO reaches 2.5 at 1.5 seconds and returns.
        KeyframeAnim.applySum(m.field_3391, DHF_BODY, DHF_TORSO, t);
        KeyframeAnim.apply(m.field_3401, DHF_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, DHF_LEFT_ARM, t);
        KeyframeAnim.apply(m.field_3392, DHF_RIGHT_LEG, t);
        KeyframeAnim.apply(m.field_3397, DHF_LEFT_LEG, t);
    }

    // =========================================================================
    // Down slash (play once, loop off): raise → slash → recover
    // =========================================================================
    private static final KeyframeAnim.Frame[] DS_BODY = {
        f(0, -10.00000f, 0, 0.00000f),
        f(3.75f / 15f, 42.50000f, 0, 0.00000f),
        f(0.3333f, 35.00000f, 0, 0.00000f)
    };
    /**
     * The arm pitches start at -217.56 degrees; sampling blends the degree values as they stand,
     * without wrapping, so by 0.125 the pitch has moved through a difference of about 147.6 to
     * reach -70.0.
     */
    private static final KeyframeAnim.Frame[] DS_RIGHT_ARM = {
        f(0.000f, -217.56396f, 7.43547f, -0.98448f),
        f(0.125f, -70.00464f, -10.18922f, 22.18654f),
        f(0.250f, 77.38058f, 2.37060f, -7.57632f),
        f(0.3333f, 63.74297f, 9.19752f, 5.85693f)
    };
    private static final KeyframeAnim.Frame[] DS_LEFT_ARM = {
        f(0.000f, -217.56396f, -7.43547f, 0.98448f),
        f(0.125f, -70.04462f, 10.30517f, -22.61241f),
        f(0.250f, 77.41364f, -2.12793f, 6.73602f),
        f(0.3333f, 63.71842f, -8.95381f, -6.69207f)
    };
    private static final KeyframeAnim.Frame[] DS_RIGHT_LEG = {
        f(0, 17.50000f, 0, 0), f(3.75f / 15f, -37.50000f, 0, 0), f(0.3333f, -30.00000f, 0, 0)
    };
    private static final KeyframeAnim.Frame[] DS_LEFT_LEG = {
        f(0, 25.00000f, 0, 0), f(3.75f / 15f, -50.00000f, 0, 0), f(0.3333f, -42.50000f, 0, 0)
    };

    public static void applyDownSlash(AnimatedPlayerVillagerModel m, float t) {
        t = Math.min(t, DOWN_SLASH_LENGTH);
        // Unlike the other clips here, the body takes a single table through apply with no torso
        // table added; its pitch goes from -10 to 42.5 at 0.25 and settles at 35.
        KeyframeAnim.apply(m.field_3391, DS_BODY, t);
        KeyframeAnim.apply(m.field_3401, DS_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, DS_LEFT_ARM, t);
        KeyframeAnim.apply(m.field_3392, DS_RIGHT_LEG, t);
        KeyframeAnim.apply(m.field_3397, DS_LEFT_LEG, t);
    }

    // =========================================================================
    // Rifle at the side (static carry pose)
    // =========================================================================
    /** The static rifle pose held at the villager's side. Only the left arm is posed; the other
     *  bones keep whatever rotation they already have. */
    public static void applyRifleAtSide(AnimatedPlayerVillagerModel m) {
        // Writes radians straight onto field_27433 with no sampling and no time input, so a clip
        // that writes field_27433 afterwards replaces this pose, and calling this afterwards
        // replaces that clip's angles for the bone.
        m.field_27433.field_3654 = (float) Math.toRadians(-12.0);
        m.field_27433.field_3675 = (float) Math.toRadians(-8.0);
        m.field_27433.field_3674 = (float) Math.toRadians(6.0);
    }

    // =========================================================================
    // Falling (loops)
    // =========================================================================
    private static final KeyframeAnim.Frame[] FALL_BODY = {
        f(0, 22.50000f, 0, 0.00000f), f(3.0f, 22.50000f, 0, 0.00000f)
    };
    private static final KeyframeAnim.Frame[] FALL_TORSO = {
        f(0, 0, 0, 0), f(1.5f, 2.5f, 0, 0), f(3.0f, 0, 0, 0)
    };
    private static final KeyframeAnim.Frame[] FALL_RIGHT_ARM = {
        f(0.000f, 54.87345f, 5.85807f, 36.14328f),
        f(0.750f, 53.47158f, 3.41906f, 34.78020f),
        f(1.500f, 51.88213f, -1.99965f, 29.39749f),
        f(2.250f, 53.29446f, 3.74832f, 31.02451f),
        f(3.000f, 54.87345f, 5.85807f, 36.14328f)
    };
    private static final KeyframeAnim.Frame[] FALL_LEFT_ARM = {
        f(0.000f, 52.89082f, -8.47167f, -37.72789f),
        f(0.750f, 51.35181f, -5.12413f, -35.79760f),
        f(1.500f, 49.51655f, 1.35144f, -29.95526f),
        f(2.250f, 51.06613f, -5.31105f, -32.02360f),
        f(3.000f, 52.89082f, -8.47167f, -37.72789f)
    };
    private static final KeyframeAnim.Frame[] FALL_RIGHT_LEG = {
        f(0.000f, -14.98409f, 0.08038f, 7.44473f),
        f(0.750f, -14.87203f, 2.20423f, 6.75420f),
        f(1.500f, -9.75997f, 4.32807f, 6.06368f),
        f(2.250f, -12.14244f, 1.68006f, 4.30836f),
        f(3.000f, -14.98409f, 0.08038f, 7.44473f)
    };
    private static final KeyframeAnim.Frame[] FALL_LEFT_LEG = {
        f(0.000f, 15.01661f, 2.35791f, -2.41948f),
        f(0.750f, 12.48910f, 1.18372f, -3.92909f),
        f(1.500f, 14.96158f, 0.00953f, -5.43870f),
        f(2.250f, 15.33752f, 0.52311f, -1.51767f),
        f(3.000f, 15.01661f, 2.35791f, -2.41948f)
    };

    public static void applyFalling(AnimatedPlayerVillagerModel m, float t) {
        // At t = 4.5 the wrapped time is 1.5, where every falling table has a frame; sampling gets
        // a blend factor of 1.0 there, so that frame's angles are written.
        t = KeyframeAnim.loop(t, FALLING_LENGTH);
        KeyframeAnim.applySum(m.field_3391, FALL_BODY, FALL_TORSO, t);
        KeyframeAnim.apply(m.field_3401, FALL_RIGHT_ARM, t);
        KeyframeAnim.apply(m.field_27433, FALL_LEFT_ARM, t);
        KeyframeAnim.apply(m.field_3392, FALL_RIGHT_LEG, t);
        KeyframeAnim.apply(m.field_3397, FALL_LEFT_LEG, t);
    }
}
