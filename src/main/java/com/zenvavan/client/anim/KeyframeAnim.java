package com.zenvavan.client.anim;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_630;

/**
 * A tiny keyframe sampler. An animation is an array of {@link Frame}s — a time in seconds plus
 * per-bone XYZ Euler angles in degrees. {@link #apply} linearly interpolates between the two
 * neighbouring frames and writes the result into a {@link class_630}'s pitch/yaw/roll; {@link #loop}
 * wraps a looping animation's elapsed time. Times need not be uniformly spaced.
 *
 * <p>Sampled animation data lives in {@link VillagerOdmPoses} and {@link VillagerRiflePoses}.</p>
 */
@Environment(EnvType.CLIENT)
public final class KeyframeAnim {

    /**
     * Times are seconds from clip start and angles are degrees. sample() expects each array in
     * ascending time order.
     */
    @Environment(EnvType.CLIENT)
    public record Frame(float time, float xDeg, float yDeg, float zDeg) {
        public static Frame of(float time, float xDeg, float yDeg, float zDeg) {
            return new Frame(time, xDeg, yDeg, zDeg);
        }
    }

    private KeyframeAnim() {}

    /** Interpolates {@code frames} at clip-time {@code t} and writes the result onto {@code part}.
     *  A null part (a villager model missing that bone) is silently skipped. */
    public static void apply(class_630 part, Frame[] frames, float t) {
        if (part == null) {
            return;
        }
        float[] v = sample(frames, t);
        part.field_3654 = (float) Math.toRadians(v[0]);
        part.field_3675 = (float) Math.toRadians(v[1]);
        part.field_3674 = (float) Math.toRadians(v[2]);
    }

    /**
     * Interpolates {@code primary} and {@code secondary} at clip-time {@code t} and writes the
     * component-wise sum onto {@code part}. This lets two channels (e.g. body and torso) drive the
     * same bone.
     */
    public static void applySum(class_630 part, Frame[] primary, Frame[] secondary, float t) {
        if (part == null) {
            return;
        }
        float[] a = sample(primary, t);
        float[] b = sample(secondary, t);
        // Channels are added in degrees and converted once. For example, a body of -25 plus a
        // torso of 2.5 gives -22.5°.
        part.field_3654 = (float) Math.toRadians(a[0] + b[0]);
        part.field_3675 = (float) Math.toRadians(a[1] + b[1]);
        part.field_3674 = (float) Math.toRadians(a[2] + b[2]);
    }

    /**
     * Clamps outside the key range. A t at or before the first key returns that key, and a t at or
     * after the last key returns the last one. An empty array yields zero rotation. The scan stops
     * at the first frame whose time reaches t, so frames must be sorted.
     */
    private static float[] sample(Frame[] frames, float t) {
        if (frames.length == 0) {
            return new float[] {0, 0, 0};
        }
        if (t <= frames[0].time()) {
            return deg(frames[0]);
        }
        Frame last = frames[frames.length - 1];
        if (t >= last.time()) {
            return deg(last);
        }
        for (int i = 0; i < frames.length - 1; i++) {
            Frame a = frames[i];
            Frame b = frames[i + 1];
            if (t <= b.time()) {
                float span = b.time() - a.time();
                // Two keys with the same time would divide by zero, so the later key wins instead.
                float p = span <= 1.0e-5f ? 1.0f : (t - a.time()) / span;
                return new float[] {
                        class_3532.method_16439(p, a.xDeg(), b.xDeg()),
                        class_3532.method_16439(p, a.yDeg(), b.yDeg()),
                        class_3532.method_16439(p, a.zDeg(), b.zDeg())
                };
            }
        }
        // Reached only when no comparison succeeds, for example when t is NaN.
        return deg(last);
    }

    private static float[] deg(Frame f) {
        return new float[] {f.xDeg(), f.yDeg(), f.zDeg()};
    }

    /** Wraps an ever-increasing animation time into {@code [0, length)} for a looping clip. */
    public static float loop(float t, float length) {
        // A zero length would make % return NaN, so non-positive lengths pin to the clip start.
        if (length <= 0.0f) {
            return 0.0f;
        }
        // Java's % keeps the dividend's sign, so a negative result is shifted up. loop(-0.5, 3) is
        // 2.5 and loop(7.5, 3) is 1.5.
        float m = t % length;
        return m < 0.0f ? m + length : m;
    }
}
