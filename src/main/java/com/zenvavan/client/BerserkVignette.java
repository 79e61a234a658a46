/*
 * Computes heartbeat-like 0..1 intensities from wall-clock time. Each 900 ms cycle holds two
 * half-sine beats, starting at 0 ms and 180 ms, and the result is the larger of the two.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Shared Berserk screen-effect intensity oscillator.
 * Produces a pulsing 0–1 value every CYCLE_MS using two overlapping beats.
 */
@Environment(EnvType.CLIENT)
public final class BerserkVignette {
    private static final long CYCLE_MS = 900L; // smaller = faster heartbeat

    private static final long BEAT1_START = 0L;
    private static final long BEAT1_DUR   = 130L;

    private static final long BEAT2_START = 180L;
    private static final long BEAT2_DUR   = 110L;

    private static final long SOFT_BEAT1_DUR = 260L;
    private static final long SOFT_BEAT2_DUR = 220L;

    private BerserkVignette() {}

    public static float getPulse() {
        long t = System.currentTimeMillis() % CYCLE_MS;
        float beat1 = beatEnvelope(t, BEAT1_START, BEAT1_DUR);
        float beat2 = beatEnvelope(t, BEAT2_START, BEAT2_DUR);
        return Math.max(beat1, beat2);
    }

    /**
     * Longer beats overlap here (0–260 and 180–400 ms), and squaring softens them: at 65 ms the
     * raw value sin(π·0.25) ≈ 0.707 becomes 0.5.
     */
    public static float getSoftPulse() {
        long t = System.currentTimeMillis() % CYCLE_MS;
        float beat1 = beatEnvelope(t, BEAT1_START, SOFT_BEAT1_DUR);
        float beat2 = beatEnvelope(t, BEAT2_START, SOFT_BEAT2_DUR);
        float raw = Math.max(beat1, beat2);

        return raw * raw;
    }

    /**
     * Half-sine that rises from 0 to 1 at the middle of the window and falls back to 0; it is zero
     * outside the window.
     */
    private static float beatEnvelope(long t, long start, long dur) {
        if (t >= start && t < start + dur) {
            float p = (float)(t - start) / (float) dur;
            return (float) Math.sin(Math.PI * p);
        }
        return 0f;
    }
}
