/*
 * Shows one random fear phrase at a time for 1.5 s, each with a random position, angle and size.
 * While tick is called with active true, the next phrase spawns no sooner than 3 s after the
 * previous spawn. The phrase pool is chosen at spawn time from the client's language string.
 * Renderers read the phrase and its layout through the getters, and getScaleProgress and
 * getAlphaProgress derive an envelope from wall-clock time since the phrase appeared.
 */
package com.zenvavan.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class FearTextManager {

    private static final String[] PHRASES_RU = {
        "Я не хочу умирать",
        "Хочу домой",
        "Спасите",
        "Почему?",
        "Мамочка... Папочка...",
        "Кто нибудь...",
        "Я не могу...",
        "Не здесь",
        "Пощадите!",
    };

    private static final String[] PHRASES_EN = {
        "I don't want to die",
        "I want to go home",
        "Help!",
        "Why?",
        "Mommy... Daddy...",
        "Someone...",
        "I can't...",
        "Not here",
        "Have mercy!",
    };

    private static final long INTERVAL_MS = 3000L;
    private static final long VISIBLE_MS = 1500L;
    private static final float FADE_IN_FRACTION = 0.25f;
    private static final float FADE_OUT_FRACTION = 0.35f;

    /**
     * Starting at -INTERVAL_MS makes the spawn check pass on the first active tick.
     */
    private static long lastSpawnTime = -INTERVAL_MS;
    private static String currentText = null;
    private static long showStartTime = 0L;
    private static float posXFrac, posYFrac, angleDeg, sizeMultiplier;

    private static final class_5819 RANDOM = class_5819.method_43047();

    private FearTextManager() {}

    public static void tick(boolean active) {
        long now = System.currentTimeMillis();

        // While a phrase is shown, tick only checks whether it has expired and then returns. A
        // phrase is therefore never replaced early, and the active flag is ignored until the
        // phrase clears.
        if (currentText != null) {
            if (now - showStartTime >= VISIBLE_MS) {
                currentText = null;
            }
            return;
        }

        if (!active) return;

        // The interval is counted from the previous spawn, not from expiry. A phrase spawned at 0
        // ms vanishes at 1500 ms, and the next one can spawn at 3000 ms.
        if (now - lastSpawnTime >= INTERVAL_MS) {
            spawn(now);
        }
    }

    private static void spawn(long now) {
        lastSpawnTime = now;
        showStartTime = now;

        // The Russian pool is used only when the string from method_4669 equals "ru_ru". Any other
        // value picks English.
        boolean russian = "ru_ru".equals(class_310.method_1551().method_1526().method_4669());
        String[] pool = russian ? PHRASES_RU : PHRASES_EN;
        currentText = pool[RANDOM.method_43048(pool.length)];

        // Each value is an offset plus a scaled random amount: x is 0.25 plus up to 0.50, y is
        // 0.25 plus up to 0.45, angle is -22 plus up to 44 degrees, and size is 1.1 plus up to
        // 1.2.
        posXFrac = 0.25f + RANDOM.method_43057() * 0.50f;

        posYFrac = 0.25f + RANDOM.method_43057() * 0.45f;

        angleDeg = -22f + RANDOM.method_43057() * 44f;

        sizeMultiplier = 1.1f + RANDOM.method_43057() * 1.2f;
    }

    public static String getCurrentText() { return currentText; }

    public static float getPosXFrac() { return posXFrac; }

    public static float getPosYFrac() { return posYFrac; }

    public static float getAngleDeg() { return angleDeg; }

    public static float getSizeMultiplier() { return sizeMultiplier; }

    public static float getScaleProgress() {
        return computeEnvelope(true);
    }

    public static float getAlphaProgress() {
        return computeEnvelope(false);
    }

    /**
     * p is the shown fraction of 1500 ms, capped at 1. During the first 25%, alpha ramps 0→1 and
     * scale 0.4→1.0. During the last 35%, alpha ramps 1→0 and scale 1.0→0.5. In between, both hold
     * at 1. At 300 ms, p=0.2 and t=0.8, giving alpha 0.8 and scale 0.88.
     */
    private static float computeEnvelope(boolean isScale) {
        // With no phrase shown, both scale and alpha read 0.
        if (currentText == null) return 0f;
        long elapsed = System.currentTimeMillis() - showStartTime;
        float p = Math.min(1f, elapsed / (float) VISIBLE_MS);

        if (p < FADE_IN_FRACTION) {
            float t = p / FADE_IN_FRACTION;
            return isScale ? lerp(0.4f, 1.0f, t) : t;
        } else if (p > 1f - FADE_OUT_FRACTION) {
            float t = (p - (1f - FADE_OUT_FRACTION)) / FADE_OUT_FRACTION;
            return isScale ? lerp(1.0f, 0.5f, t) : (1f - t);
        } else {
            return 1f;
        }
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
