package com.zenvavan.util;

import com.zenvavan.event.CarriageSpawner;

import net.minecraft.class_2338;

/**
 * Carriage pricing between districts (CarriageSpawner.SPAWN_POINTS) and the
 * Giant Forest.
 *
 * Rules:
 *   • Intra-line district-to-district: |Δ tier|, min 1
 *   • Cross-line (any pair):            3
 *   • Any district to Giant Forest:     3 + tier
 */
public final class CarriagePricing {
    private CarriagePricing() {}

    /**
     * Line of each district, indexed by district-1 (0-based).
     */
    private static final int[] LINE_OF_DISTRICT = {
            0, 1, 2, 3, 2, 3, 1, 0, 0, 1, 2, 3
    };

    /**
     * Tier of each district, indexed by district-1 (0-based).
     * Bands: T0 = districts 1-4, T1 = districts 5-8, T2 = districts 9-12.
     */
    private static final int[] TIER_OF_DISTRICT = {
            0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2
    };

    /**
     * Maximum distance (in blocks, squared) between a BlockPos and a SPAWN_POINT
     * for that position to count as being "inside" that city.
     */
    private static final double SAME_DISTRICT_RADIUS_SQR = 64.0 * 64.0;

    /**
     * @return 0-based index for a "district_N" id (N in 1..SPAWN_POINTS.length), or -1 otherwise.
     */
    public static int indexOf(String cityId) {
        if (cityId == null || !cityId.startsWith("district_")) return -1;
        try {
            // Parses whatever follows the prefix: "district_07" gives index 6, while "district_"
            // throws and returns -1.
            int n = Integer.parseInt(cityId.substring("district_".length()));
            int idx = n - 1;
            // Bounded by SPAWN_POINTS, not by the two tables. Both tables need at least
            // SPAWN_POINTS.length entries, or the lookups below throw
            // ArrayIndexOutOfBoundsException.
            return idx >= 0 && idx < CarriageSpawner.SPAWN_POINTS.length ? idx : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Price district-to-district. Same index returns 0; a negative index
     * also returns 0.
     */
    public static int priceBetweenDistricts(int fromIdx, int toIdx) {
        if (fromIdx < 0 || toIdx < 0 || fromIdx == toIdx) return 0;
        int lineFrom = LINE_OF_DISTRICT[fromIdx];
        int lineTo = LINE_OF_DISTRICT[toIdx];
        // Each line has one district per tier. district_1 to district_2 costs 3 because they are
        // on different lines. district_1 to district_8 costs 1, and to district_9 costs 2.
        if (lineFrom != lineTo) return 3;
        int tierDiff = Math.abs(TIER_OF_DISTRICT[fromIdx] - TIER_OF_DISTRICT[toIdx]);
        return Math.max(1, tierDiff);
    }

    /**
     * Price from `fromIdx` to the Giant Forest: 3 + the district's own tier,
     * or 3 for an unknown district.
     */
    public static int priceToForest(int fromIdx) {
        if (fromIdx < 0) return 3;
        // district_12 is tier 2, so it costs 5.
        return 3 + TIER_OF_DISTRICT[fromIdx];
    }

    /**
     * Price between any two map endpoints (city pairs or Giant Forest),
     * expressed as canonical city ids ("district_1" … or "giant_forest").
     * Returns -1 for unknown/out-of-map endpoints so callers can bail
     * instead of mis-charging the player.
     */
    public static int priceTo(String originCityId, String destinationId) {
        int fromIdx = indexOf(originCityId);
        if (fromIdx < 0) return -1;
        // giant_forest is only accepted as a destination. As an origin it fails indexOf and gives
        // -1.
        if ("giant_forest".equals(destinationId)) return priceToForest(fromIdx);
        int toIdx = indexOf(destinationId);
        return toIdx < 0 ? -1 : priceBetweenDistricts(fromIdx, toIdx);
    }

    /**
     * The canonical city id whose spawn point is closest to `pos`, within
     * SAME_DISTRICT_RADIUS_SQR. Returns null if the position isn't near any
     * district.
     */
    public static String nearestDistrictId(class_2338 pos) {
        int bestIdx = -1;
        // Starting at the radius means only points strictly inside 64 blocks qualify. Only x and z
        // are compared, and ties keep the lower index.
        double bestDistSqr = SAME_DISTRICT_RADIUS_SQR;
        for (int i = 0; i < CarriageSpawner.SPAWN_POINTS.length; i++) {
            class_2338 p = CarriageSpawner.SPAWN_POINTS[i];
            double dx = p.method_10263() - pos.method_10263();
            double dz = p.method_10260() - pos.method_10260();
            double distSqr = dx * dx + dz * dz;
            if (distSqr < bestDistSqr) {
                bestDistSqr = distSqr;
                bestIdx = i;
            }
        }
        return bestIdx >= 0 ? "district_" + (bestIdx + 1) : null;
    }
}
