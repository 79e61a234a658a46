// Stand-in for Minecraft 1.21.1 ProjectileUtil (class_1675): only the members this mod uses.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    // The entity whose (0.3-grown) box the segment min..max enters first, or null.
    public static class_3966 method_18077(class_1937 world, class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate) {
        double best = Double.MAX_VALUE;
        class_3966 hit = null;
        for (class_1297 other : world.method_8333(entity, box, predicate)) {
            class_238 b = other.method_5829().method_1014(0.3);
            double t = enter(b, min, max);
            if (t < 0) continue;
            class_243 pos = min.method_1019(max.method_1020(min).method_1021(t));
            double d = min.method_1025(pos);
            if (d < best) {
                best = d;
                hit = new class_3966(other, pos);
            }
        }
        return hit;
    }

    private static double enter(class_238 b, class_243 from, class_243 to) {
        double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
        double[] o = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {to.field_1352 - o[0], to.field_1351 - o[1], to.field_1350 - o[2]};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
            } else {
                double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1;
            }
        }
        return tMin;
    }
}
