package com.zenvavan.util;

import java.util.Random;

/**
 * Одно предложение лошади. Все случайные параметры (статы лошади и её вариант 0..6)
 * генерируются детерминированно от {@code seed} и номера позиции. Цена фиксирована по позиции оффера.
 */
public record HorseOffer(double speed, double jump, double health, int priceBlocks, int variantIndex) {

    public static final int COUNT = 3;
    /** Цена в блоках по позиции оффера. */
    private static final int[] PRICE_BLOCKS = {2, 3, 5};
    /** Цена реролла. */
    public static final int REROLL_PRICE = 7;

    // ---- Вариант лошади: 7 паттернов (0..6). ----
    /** Количество вариантов лошади, которые могут выпасть в оффере. */
    public static final int VARIANT_COUNT = 7;

    // ---- Глобальные диапазоны — по ним нормализуются доли статов. ----
    public static final double SPEED_MIN   = 0.1125;
    public static final double SPEED_MAX   = 0.3375;
    public static final double JUMP_MIN    = 0.4;
    public static final double JUMP_MAX    = 1.0;
    public static final double HEALTH_MIN  = 15.0;
    public static final double HEALTH_MAX  = 30.0;

    /** Поддиапазоны (speed, jump, maxHealth) для оффер-уровней 0..2 (low..high). */
    private static final double[][] SPEED_RANGE  = {{0.1125, 0.20}, {0.19, 0.27}, {0.26, 0.3375}};
    /**
     * Tier ranges for speed and jump overlap a little, so neighbouring tiers can roll nearly equal
     * values.
     */
    private static final double[][] JUMP_RANGE   = {{0.40, 0.62},   {0.60, 0.82}, {0.80, 1.00}};
    private static final double[][] HEALTH_RANGE = {{15.0, 20.0},   {20.0, 25.0}, {25.0, 30.0}};

    public static HorseOffer generate(long seed, int index) {
        // Indexes outside 0..2 are clamped. Index 5 gives the same tier, price and stats as index
        // 2, and a negative index behaves as 0.
        int tier = Math.max(0, Math.min(PRICE_BLOCKS.length - 1, index));
        // The same seed and tier always give the same offer. Values are drawn in the order speed,
        // jump, health, variant, so reordering the arguments below changes every existing offer.
        Random r = new Random(seed * 31L + tier * 7919L);
        return new HorseOffer(
                lerp(r, SPEED_RANGE[tier]),
                lerp(r, JUMP_RANGE[tier]),
                lerp(r, HEALTH_RANGE[tier]),
                PRICE_BLOCKS[tier],
                r.nextInt(VARIANT_COUNT)   // 0..6 — вариант лошади
        );
    }

    private static double lerp(Random r, double[] range) {
        return range[0] + r.nextDouble() * (range[1] - range[0]);
    }

    public double speedFraction()  { return normalize(speed,  SPEED_MIN,  SPEED_MAX); }
    public double jumpFraction()   { return normalize(jump,   JUMP_MIN,   JUMP_MAX); }
    public double healthFraction() { return normalize(health, HEALTH_MIN, HEALTH_MAX); }

    private static double normalize(double value, double min, double max) {
        // The result is clamped to 0..1. For example, speed 0.225 gives (0.225 - 0.1125) / 0.225 =
        // 0.5.
        return Math.max(0.0, Math.min(1.0, (value - min) / (max - min)));
    }
}
