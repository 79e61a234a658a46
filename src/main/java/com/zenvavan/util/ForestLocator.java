package com.zenvavan.util;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import java.lang.ref.WeakReference;

public class ForestLocator {

    // Кэш найденных координат леса
    private static class_2338 cachedForestPos = null;
    /**
     * Both fields are static. The first search result, found or not, is returned for every later
     * call on the same level, whatever NPC position is passed.
     */
    private static boolean searchAttempted = false;
    private static WeakReference<class_3218> cachedLevel = null;

    public static class_2338 getOrFindForest(class_3218 level, class_2338 npcPos) {
        if (cachedLevel == null || cachedLevel.get() != level) {
            cachedLevel = new WeakReference<>(level);
            cachedForestPos = null;
            searchAttempted = false;
        }
        // Если уже нашли — отдаем кэш
        if (cachedForestPos != null) return cachedForestPos;
        // Если уже искали и не нашли — повторно не ищем
        if (searchAttempted) return null;

        searchAttempted = true;

        class_5321<class_1959> forestKey =
                class_5321.method_29179(class_7924.field_41236,
                        class_2960.method_60655("dannys-aot", "giant_forest"));

        System.out.println("[ZenvaVan] Запуск спирального поиска Леса от позиции НПС: " + npcPos);

        int step = 320; // Шаг (примерно раз в 20 чанков)
        int maxRadius = 30000; // Радиус 30 тысяч блоков

        // Спираль идет кругами
        for (int r = step; r <= maxRadius; r += step) {
            // Square rings every 320 blocks up to 30000 give 93 rings. The loops walk the whole
            // square and keep only its edge. Ring k holds 8k points, so a full miss costs 34,968
            // biome lookups on the calling thread.
            for (int x = -r; x <= r; x += step) {
                for (int z = -r; z <= r; z += step) {
                    // Проверяем только край квадрата для спирального эффекта
                    if (Math.abs(x) == r || Math.abs(z) == r) {

                        int checkX = npcPos.method_10263() + x;
                        int checkZ = npcPos.method_10260() + z;

                        // Проверяем биом на высоте y=80
                        class_2338 testPos = new class_2338(checkX, 80, checkZ);
                        // The biome is sampled only at y = 80.
                        class_6880<class_1959> biomeHolder = level.method_23753(testPos);

                        // A holder without a registry key counts as not forest.
                        boolean isForest = biomeHolder.method_40230().map(key -> key.equals(forestKey)).orElse(false);

                        if (isForest) {
                            // Полностью загружаем чанк
                            level.method_8402(checkX >> 4, checkZ >> 4, class_2806.field_12803, true);

                            // Берём высоту поверхности для точки спавна
                            int groundY = level.method_8624(class_2902.class_2903.field_13203, checkX, checkZ);
                            // The first hit in ring order is kept, so it lies on the nearest ring
                            // but is not necessarily the nearest point. The +1 places the position
                            // one block above the surface height.
                            cachedForestPos = new class_2338(checkX, groundY + 1, checkZ);

                            System.out.println("[ZenvaVan] Лес успешно найден по координатам: " + cachedForestPos);
                            return cachedForestPos;
                        }
                    }
                }
            }
        }

        System.out.println("[ZenvaVan] Лес не найден в радиусе поиска!");
        return null;
    }

    public static class_2338 getCachedForestPos() {
        return cachedForestPos;
    }
}
