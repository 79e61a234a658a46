/*
 * Maps world positions and entities to walls. nearestDistrictIndex finds the closest carriage
 * spawn point within 350 blocks, and wallForDistrictIndex buckets that 1-based index into a wall;
 * getWallAt chains the two. Commanders are resolved by wall tag first, with distance from the
 * world origin as a fallback, while soldiers are resolved only by role tags.
 */
package com.zenvavan.util;

import com.zenvavan.event.CarriageSpawner;

import net.minecraft.class_1297;
import net.minecraft.class_2338;

public final class WallHelper {

    private WallHelper() { }


    private static final double DISTRICT_RADIUS = 350.0;
    /**
     * Squared distances are compared against this squared radius, so no square root is needed per
     * point.
     */
    private static final double DISTRICT_RADIUS_SQ = DISTRICT_RADIUS * DISTRICT_RADIUS;

    // Returns the 1-based index of the nearest spawn point within the district radius, or -1
    public static int nearestDistrictIndex(double x, double z) {
        class_2338[] arr = CarriageSpawner.SPAWN_POINTS;
        int best = -1;
        double bestDistSq = Double.MAX_VALUE;
        for (int i = 0; i < arr.length; i++) {
            double dx = x - arr[i].method_10263();
            double dz = z - arr[i].method_10260();
            double d = dx * dx + dz * dz;
            // A point outside the radius is skipped, and the strict less-than keeps the earlier
            // point on ties. For example, from (0,0), a point at (100,0) gives d=10000, which is
            // within 122500.
            if (d <= DISTRICT_RADIUS_SQ && d < bestDistSq) {
                bestDistSq = d;
                best = i + 1;
            }
        }
        return best;
    }

    public static Wall wallForDistrictIndex(int index) {
        // The -1 sentinel and any index past 12 give null, so getWallAt returns null outside every
        // district; indices 1–4 map to SINA, 5–8 to ROSE and 9–12 to MARIA.
        if (index < 1 || index > 12) return null;
        if (index <= 4) return Wall.SINA;
        if (index <= 8) return Wall.ROSE;
        return Wall.MARIA;
    }

    public static Wall getWallAt(double x, double z) {
        return wallForDistrictIndex(nearestDistrictIndex(x, z));
    }

    public static Wall getWallAt(class_1297 e) {
        return getWallAt(e.method_23317(), e.method_23321());
    }

    public static Wall getWallForCommander(class_1297 commander) {
        // Tags are checked in declaration order MARIA, ROSE, SINA, so if several are present the
        // first in that order wins.
        for (Wall w : Wall.values()) {
            if (commander.method_5752().contains(w.tag)) return w;
        }

        // For example, a commander at (3000, 4000) is 5000 from the origin and falls to ROSE.
        double distFromCenter = Math.sqrt(commander.method_23317() * commander.method_23317() + commander.method_23321() * commander.method_23321());
        if (distFromCenter < 4000) return Wall.SINA;
        if (distFromCenter < 10000) return Wall.ROSE;
        return Wall.MARIA;
    }

    public static Wall getWallForSoldier(class_1297 soldier) {
        // When several role tags are present, the check order decides the wall; with no role tag
        // the result is null.
        if (soldier.method_5752().contains("police_hunter")) return Wall.SINA;
        if (soldier.method_5752().contains("garrison_soldier")) return Wall.ROSE;
        if (soldier.method_5752().contains("scout_legion")) return Wall.MARIA;
        return null;
    }
}
