package com.zenvavan.util;

/**
 * Utilidades sobre reputación (0-100). 50 es neutral.
 */
public final class ReputationHelper {

    /**
     * The predicates below do not clamp. Callers pass values through clamp to stay in 0..100.
     */
    public static final int MIN = 0;
    public static final int MAX = 100;
    public static final int DEFAULT = 50;

    /** A este valor o por debajo, son enemigos. */
    public static final int ENEMY_THRESHOLD = 10;

    /** 0 o menos = en guerra. */
    public static final int WAR_THRESHOLD = 0;

    /** A partir de este valor se consideran aliados. */
    public static final int FRIEND_THRESHOLD = 70;

    private ReputationHelper() {}

    public static int clamp(int value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    public static boolean isAtWar(int reputation) {
        // Any value at war is also an enemy, since 0 ≤ 10.
        return reputation <= WAR_THRESHOLD;
    }

    public static boolean isEnemy(int reputation) {
        return reputation <= ENEMY_THRESHOLD;
    }

    public static boolean isFriend(int reputation) {
        return reputation >= FRIEND_THRESHOLD;
    }

    /** Color ARGB para mostrar la reputación. */
    public static int getColor(int reputation) {
        // The enemy check comes first. Values 11..69 get the neutral colour.
        if (isEnemy(reputation)) return 0xFFFF5555;
        if (isFriend(reputation)) return 0xFF55FF55;
        return 0xFFFFFF55;
    }
}
