package com.zenvavan.util;

import com.zenvavan.event.CarriageSpawner;

import daot.world.ParadisChunkGenerator;

import net.minecraft.class_2338;

public final class DistrictHelper {
    /** Radius around a district centre that counts as being inside the district. */
    public static final double CITY_RADIUS = 350.0;

    /**
     * Buffer radius around every district centre used by isTooCloseForCaves.
     */
    public static final double NO_CAVES_RADIUS = 400.0;

    /**
     * Radii of the mega-district rings around the world origin.
     */
    private static final int[] MEGA_RING_RADII = { 1000, 7000, 13000 };

    /**
     * Squared once so the distance checks need no square root.
     */
    private static final double CITY_RADIUS_SQ = CITY_RADIUS * CITY_RADIUS;
    private static final double NO_CAVES_RADIUS_SQ = NO_CAVES_RADIUS * NO_CAVES_RADIUS;

    private DistrictHelper() {}

    public static boolean isInAnyDistrict(double x, double z) {
        return isNear(x, z, CITY_RADIUS_SQ);
    }

    /**
     * Variant of {@link #isInAnyDistrict} with a caller-supplied radius
     * (still circular, still distance-from-spawn-point).
     */
    public static boolean isNearAnyDistrict(double x, double z, double radius) {
        // Squared inside, so a negative radius acts like its absolute value.
        return isNear(x, z, radius * radius);
    }

    public static boolean isTooCloseForCaves(double x, double z) {
        return isNear(x, z, NO_CAVES_RADIUS_SQ);
    }

    /**
     * Exact district footprint check via ParadisChunkGenerator.
     */
    public static boolean isInsideCityGeometry(int x, int z) {
        return ParadisChunkGenerator.isPositionInsideAnyVillage(x, z);
    }

    /**
     * True if the position is within the cave buffer of a district, inside a
     * district footprint, or `margin` blocks away along an axis from one.
     */
    public static boolean isCityOrNear(int x, int z, int margin) {
        // Cheap pre-filter before the exact footprint lookups below.
        if (!mayBeNearCity(x, z, margin)) return false;
        if (isTooCloseForCaves(x, z)) return true;
        if (isInsideCityGeometry(x, z)) return true;
        if (margin <= 0) return false;
        // Only these four axis-aligned points exactly margin blocks away are sampled. A footprint
        // that lies between them is not detected.
        return isInsideCityGeometry(x + margin, z)
                || isInsideCityGeometry(x - margin, z)
                || isInsideCityGeometry(x, z + margin)
                || isInsideCityGeometry(x, z - margin);
    }

    /**
     * Coarse check: within 1500 + margin blocks of a district spawn point, or
     * within 200 + margin blocks of one of the mega-district rings. A false
     * positive merely runs the exact geometry query.
     */
    private static boolean mayBeNearCity(int x, int z, int margin) {
        double reach = 1500.0 + margin;
        if (DistrictHelper.isNear(x, z, reach * reach)) return true;
        // Casts before multiplying: x = 50000 squared as an int would overflow past
        // Integer.MAX_VALUE.
        double dist = Math.sqrt((double) x * x + (double) z * z);
        double ringBand = 200.0 + margin;
        for (int radius : MEGA_RING_RADII) {
            // Ring test on distance from the origin: at 7150 blocks with margin 0, |7150 - 7000| =
            // 150 is within 200.
            if (Math.abs(dist - radius) <= ringBand) return true;
        }
        return false;
    }

    private static boolean isNear(double x, double z, double radiusSq) {
        // Only x and z count; y plays no part in any district distance.
        for (class_2338 center : CarriageSpawner.SPAWN_POINTS) {
            double dx = x - center.method_10263();
            double dz = z - center.method_10260();
            if (dx * dx + dz * dz <= radiusSq) return true;
        }
        return false;
    }
}
