/*
 * Places one carriage-driver villager at each of twelve fixed points in the dannys-aot:paradis
 * dimension after the server starts, and does nothing if that dimension is absent. For each point
 * it loads the chunk and finds standing ground. It spawns only when no villager tagged
 * carriage_driver is already nearby, so restarts do not stack duplicates. Each driver is tagged
 * daot_city:district_N, with N being the point's index plus one, and CarriageInteractHandler reads
 * that tag back.
 */
package com.zenvavan.event;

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

public class CarriageSpawner {

    /**
     * Order matters: index i becomes district_(i+1), and the array length sets how many cities the
     * traveler perk needs. The y value is only a starting height for findGround.
     */
    public static final class_2338[] SPAWN_POINTS = {
            new class_2338(1295, 0, 13),
            new class_2338(-1307, 0, 25),
            new class_2338(-7, 0, 1331),
            new class_2338(-9, 0, -1274),
            new class_2338(0, 0, 7325),
            new class_2338(0, 0, -7274),
            new class_2338(-7299, 0, 25),
            new class_2338(7299, 0, 25),
            new class_2338(13326, 0, -7),
            new class_2338(-13305, 0, 25),
            new class_2338(0, 0, 13330),
            new class_2338(0, 0, -13273),
    };

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            class_5321<class_1937> paradisKey =
                    class_5321.method_29179(class_7924.field_41223,
                            class_2960.method_60655("dannys-aot", "paradis"));
            class_3218 level = server.method_3847(paradisKey);
            if (level == null) return;

            for (int i = 0; i < SPAWN_POINTS.length; i++) {
                class_2338 originalPos = SPAWN_POINTS[i];
                String cityId = "district_" + (i + 1);

                // Shifting by 4 turns block coordinates into chunk coordinates, so 1295 becomes 80
                // and -1307 becomes -82. The chunk is loaded first so that the ground search and
                // the villager query see real terrain.
                level.method_8402(originalPos.method_10263() >> 4, originalPos.method_10260() >> 4,
                        class_2806.field_12803, true);

                class_2338 groundPos = findGround(level, originalPos);

                class_238 box = new class_238(groundPos).method_1014(10.0);
                List<class_1646> existing = level.method_8390(class_1646.class, box,
                        v -> v.method_5752().contains("carriage_driver"));
                if (existing.isEmpty()) {
                    spawnNPC(level, groundPos, cityId);
                }
            }
        });
    }

    /**
     * Climbs from startPos until the block's shape is empty or y reaches 320, then sinks while the
     * block below is empty, stopping at -64. Starting at y 0 inside stone, with the first air at y
     * 70 above solid ground, it returns y 70.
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

    private static void spawnNPC(class_3218 level, class_2338 pos, String cityId) {
        class_1646 npc = class_1299.field_6077.method_5883(level);
        if (npc != null) {
            npc.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            npc.method_5684(true);
            npc.method_5977(true);
            npc.method_5971();

            // Угол поворота по положению относительно точки (x=0, z=0)
            float yaw = (float)(Math.atan2(pos.method_10260(), pos.method_10263()) * (180.0 / Math.PI)) - 90f;
            npc.method_36456(yaw);
            npc.field_6241 = yaw;
            npc.field_6283 = yaw;

            class_1799 cloak = new class_1799(class_7923.field_41178.method_10223(
                    class_2960.method_60655("dannys-aot", "royal_cloak")));
            npc.method_5673(class_1304.field_6169, cloak);

            npc.method_5780("carriage_driver");
            npc.method_5780("daot_city:" + cityId); // уникальный идентификатор города

            level.method_8649(npc);
            System.out.println("[ZenvaVan] Заспавнен " + cityId + " на " + pos);
        }
    }
}
