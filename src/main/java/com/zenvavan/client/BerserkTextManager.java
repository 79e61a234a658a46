package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_5819;

/**
 * Client-side manager for the Berserk floating text effect.
 * A single text appears at a random screen position every INTERVAL_MS milliseconds.
 * Position, angle, and scale are randomised fresh each time.
 * Colour: 50/50 white or red.
 * Russian phrases for the ru_ru locale, English otherwise.
 *
 * New texts only spawn while BerserkClientState.controlLossActive is true.
 */
@Environment(EnvType.CLIENT)
public class BerserkTextManager {

    private static final String[] PHRASES_WHITE_RU = {
        "Как хорошо",
        "Тут так тепло",
        "Какой прекрасный сон"
    };
    private static final String[] PHRASES_WHITE_EN = {
        "How nice...",
        "It's so warm here",
        "What a beautiful dream"
    };

    private static final String[] PHRASES_RED_RU = {
        "Я их всех уничтожу!",
        "Не уходите!",
        "Борись"
    };
    private static final String[] PHRASES_RED_EN = {
        "I'll destroy them all!",
        "Don't leave!",
        "Fight it"
    };

    /** Time between spawns in milliseconds. */
    private static final long INTERVAL_MS  = 3000L;
    /** How long each text stays on screen (ms). */
    private static final long VISIBLE_MS   = 1500L;

    /**
     * These are fractions of VISIBLE_MS: fade-in covers the first 375 ms and fade-out the last 525
     * ms.
     */
    private static final float FADE_IN_FRACTION  = 0.25f;
    private static final float FADE_OUT_FRACTION = 0.35f;

    // ── Private state ────────────────────────────────────────────────────────
    private static long   lastSpawnTime = -INTERVAL_MS;
    /**
     * null means nothing is on screen. tick() only spawns while this is null.
     */
    private static String currentText   = null;
    private static boolean currentIsRed = false;
    private static long   showStartTime = 0L;

    // Per-spawn randomised rendering params
    private static float posXFrac;
    private static float posYFrac;
    private static float angleDeg;
    private static float sizeMultiplier;

    private static final class_5819 RANDOM = class_5819.method_43047();

    private BerserkTextManager() {}

    // ── Per-tick update ───────────────────────────────────────────────────────

    /**
     * Call once per client tick (END_CLIENT_TICK).
     * Expires the current text once VISIBLE_MS has passed; spawns a new one
     * only while {@code active} is true.
     *
     * @param active  true while the Berserk control-loss state is active
     */
    public static void tick(boolean active) {
        long now = System.currentTimeMillis();

        // A visible text blocks new spawns. It still expires after control loss ends, so it never
        // stays stuck on screen.
        if (currentText != null) {
            if (now - showStartTime >= VISIBLE_MS) currentText = null;
            return;
        }

        if (!active) return;

        // lastSpawnTime starts at -INTERVAL_MS, so the first active tick spawns at once. After
        // that, a 3000 ms interval minus 1500 ms visible leaves a 1500 ms gap.
        if (now - lastSpawnTime >= INTERVAL_MS) {
            spawn(now);
        }
    }

    private static void spawn(long now) {
        lastSpawnTime = now;
        showStartTime = now;

        // The locale is read at every spawn, so a language change applies to the next text.
        boolean russianLocale = "ru_ru".equals(
            net.minecraft.class_310.method_1551().method_1526().method_4669());

        // 50 % white / 50 % red
        currentIsRed = RANDOM.method_43056();

        String[] pool;
        if (currentIsRed) {
            pool = russianLocale ? PHRASES_RED_RU : PHRASES_RED_EN;
        } else {
            pool = russianLocale ? PHRASES_WHITE_RU : PHRASES_WHITE_EN;
        }
        currentText = pool[RANDOM.method_43048(pool.length)];

        // Randomise position: x in 25–75 %, y in 25–70 % of the screen
        posXFrac = 0.25f + RANDOM.method_43057() * 0.50f;
        posYFrac = 0.25f + RANDOM.method_43057() * 0.45f;

        // Random angle ±22°
        angleDeg = -22f + RANDOM.method_43057() * 44f;

        // Random size: 1.1x – 2.3x base
        sizeMultiplier = 1.1f + RANDOM.method_43057() * 1.2f;
    }

    // ── Accessors used by BerserkTextHudElement ──────────────────────────────

    /** Returns the currently displayed text, or null when nothing is shown. */
    public static String getCurrentText() { return currentText; }

    public static boolean isCurrentRed()              { return currentIsRed; }
    public static float getPosXFrac()                 { return posXFrac; }
    public static float getPosYFrac()                 { return posYFrac; }
    public static float getAngleDeg()                 { return angleDeg; }
    public static float getSizeMultiplier()           { return sizeMultiplier; }

    /**
     * Returns the scale of the current text: grows from 0.4 to 1 during the
     * fade-in, then stays at 1. Returns 0 when nothing is shown.
     */
    public static float getScaleProgress() {
        return computeEnvelope(true);
    }

    /** Returns the alpha of the current text: 0 → 1 → 0 over its lifetime. */
    public static float getAlphaProgress() {
        return computeEnvelope(false);
    }

    /**
     * Example: at 187 ms, frac is 0.125 and t is 0.5, giving scale 0.7 and alpha 0.5. At 1200 ms,
     * frac is 0.8, so alpha is 1 - 0.15/0.35, about 0.57, and scale is 1. Between 0.25 and 0.65
     * both are 1.
     */
    private static float computeEnvelope(boolean scale) {
        if (currentText == null) return 0f;
        long elapsed = System.currentTimeMillis() - showStartTime;
        // Capping at 1 keeps alpha from going negative if rendering happens before tick() clears
        // the text.
        float frac = Math.min(1f, (float) elapsed / VISIBLE_MS);
        if (frac < FADE_IN_FRACTION) {
            // Fade in: 0 → 1
            float t = frac / FADE_IN_FRACTION;
            return scale ? lerp(0.4f, 1.0f, t) : t;
        } else if (frac > 1f - FADE_OUT_FRACTION) {
            // Fade out: 1 → 0
            if (scale) return 1.0f;
            float t = (frac - (1f - FADE_OUT_FRACTION)) / FADE_OUT_FRACTION;
            return 1.0f - t;
        }
        return 1.0f; // fully visible / scale stays at peak
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
