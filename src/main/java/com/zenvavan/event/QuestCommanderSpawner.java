/*
 * Places quest-commander villagers at twelve fixed points in the dannys-aot:paradis dimension on
 * server start, four per faction. Each wears that faction's coat plus odm_boots and is tagged
 * quest_commander and with its Wall's tag. The same points, joined in police, garrison, scout
 * order into ALL_POINTS, let other code map a position to its nearest point and that point to a
 * Wall. As with carriages, a point is skipped when a tagged commander already stands within 10
 * blocks of its ground position.
 */
package com.zenvavan.event;

import com.zenvavan.util.Wall;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class QuestCommanderSpawner {

    private static final class_2338[] POLICE_POINTS = {
        new class_2338(1318, 80, 10),
        new class_2338(-1281, 87, 10),
        new class_2338(18, 94, 1310),
        new class_2338(18, 85, -1289),
    };

    private static final class_2338[] GARRISON_POINTS = {
        new class_2338(18, 95, 7310),
        new class_2338(18, 83, -7289),
        new class_2338(-7281, 93, 10),
        new class_2338(7318, 91, 10),
    };

    private static final class_2338[] SCOUT_POINTS = {
        new class_2338(13318, 92, 10),
        new class_2338(-13281, 80, 10),
        new class_2338(18, 96, 13310),
        new class_2338(18, 92, -13289),
    };

    /**
     * Must stay below the three arrays it joins, because static fields initialise in order and
     * arrays declared later would still be null. The result holds police at 0-3, garrison at 4-7
     * and scout at 8-11.
     */
    public static final class_2338[] ALL_POINTS =
        concat(POLICE_POINTS, GARRISON_POINTS, SCOUT_POINTS);

    /**
     * Follows the ALL_POINTS order: below 4, including negatives, gives SINA; 4-7 gives ROSE; 8
     * and above, even past the end, gives MARIA.
     */
    public static Wall wallForPointIndex(int index) {
        if (index < 4) return Wall.SINA;
        if (index < 8) return Wall.ROSE;
        return Wall.MARIA;
    }

    /**
     * Compares squared x-z distance, ignores y, and keeps the earlier index on ties. For x 0, z
     * 7000, the point (18, 7310) at index 4 wins with 324 + 96100 = 96424, which maps to ROSE.
     */
    public static int nearestPointIndex(double x, double z) {
        int best = 0;
        double bestDistSq = Double.MAX_VALUE;
        for (int i = 0; i < ALL_POINTS.length; i++) {
            double dx = x - ALL_POINTS[i].method_10263();
            double dz = z - ALL_POINTS[i].method_10260();
            double distSq = dx * dx + dz * dz;
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = i;
            }
        }
        return best;
    }

    /**
     * Sums the lengths, then copies each array in argument order at a running offset; three arrays
     * of four land at 0, 4 and 8.
     */
    private static class_2338[] concat(class_2338[]... arrays) {
        int total = 0;
        for (class_2338[] arr : arrays) total += arr.length;
        class_2338[] result = new class_2338[total];
        int offset = 0;
        for (class_2338[] arr : arrays) {
            System.arraycopy(arr, 0, result, offset, arr.length);
            offset += arr.length;
        }
        return result;
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            class_5321<class_1937> paradisKey =
                class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655("dannys-aot", "paradis"));
            class_3218 level = server.method_3847(paradisKey);
            if (level == null) return;

            spawnForFaction(level, POLICE_POINTS,    "trench_coat_military_police", Wall.SINA);
            spawnForFaction(level, GARRISON_POINTS,  "trench_coat_garrison",        Wall.ROSE);
            spawnForFaction(level, SCOUT_POINTS,     "trench_coat_scout",           Wall.MARIA);
        });
    }

    /**
     * Each faction's coat id and Wall are passed together, so the Wall tag on a commander matches
     * what wallForPointIndex gives for its point.
     */
    private static void spawnForFaction(class_3218 level, class_2338[] points,
                                        String coatId, Wall wall) {
        for (class_2338 originalPos : points) {
            level.method_8402(originalPos.method_10263() >> 4, originalPos.method_10260() >> 4,
                class_2806.field_12803, true);

            class_2338 groundPos = findGround(level, originalPos);

            class_238 box = new class_238(groundPos).method_1014(10.0);
            List<class_1646> existing = level.method_8390(class_1646.class, box,
                v -> v.method_5752().contains("quest_commander"));
            if (!existing.isEmpty()) continue;

            // A null villager skips only this point; the rest of the faction still spawns.
            class_1646 npc = class_1299.field_6077.method_5883(level);
            if (npc == null) continue;

            npc.method_5814(groundPos.method_10263() + 0.5, groundPos.method_10264(), groundPos.method_10260() + 0.5);
            npc.method_5684(true);
            npc.method_5977(true);
            npc.method_5971();

            // Faces the villager by its angle about x 0, z 0 minus 90 degrees, and copies that yaw
            // into both other angle fields. For x 7318, z 10 this is about 0.08 minus 90.
            float yaw = (float)(Math.atan2(groundPos.method_10260(), groundPos.method_10263()) * (180.0 / Math.PI)) - 90f;
            npc.method_36456(yaw);
            npc.field_6241 = yaw;
            npc.field_6283 = yaw;

            class_1799 coat = new class_1799(class_7923.field_41178.method_10223(
                class_2960.method_60655("dannys-aot", coatId)));
            class_1799 boots = new class_1799(class_7923.field_41178.method_10223(
                class_2960.method_60655("dannys-aot", "odm_boots")));
            npc.method_5673(class_1304.field_6174, coat);
            npc.method_5673(class_1304.field_6166, boots);

            npc.method_5780("quest_commander");
            npc.method_5780(wall.tag);

            level.method_8649(npc);
        }
    }

    /**
     * Same as CarriageSpawner.findGround: rises to the first empty block below y 320, then drops
     * onto the first non-empty block beneath it, no lower than -64.
     */
    private static class_2338 findGround(class_3218 level, class_2338 startPos) {
        class_2338.class_2339 mut = startPos.method_25503();
        while (mut.method_10264() < 320 && !level.method_8320(mut).method_26220(level, mut).method_1110()) {
            mut.method_10098(class_2350.field_11036);
        }
        while (mut.method_10264() > -64 && level.method_8320(mut.method_10074()).method_26220(level, mut.method_10074()).method_1110()) {
            mut.method_10098(class_2350.field_11033);
        }
        return mut.method_10062();
    }
}
