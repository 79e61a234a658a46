/*
 * Once every 1200 server ticks, goes through each centre in CarriageSpawner.SPAWN_POINTS and tops
 * up villagers tagged for the police and smuggler roles in the Paradis level. ensurePresence
 * counts tagged villagers in a box around the centre. It then draws replacements at random from
 * villagers that carry none of the role tags, removing each draw so one villager gets at most one
 * role per check. Roles are only added, never taken away, so a district above its target is left
 * as it is.
 */
package com.zenvavan.world;

import com.zenvavan.MaxonConfig;
import com.zenvavan.event.CarriageSpawner;
import com.zenvavan.util.PoliceGearHelper;
import com.zenvavan.util.SmugglerTradeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

/**
 * Периодический «охранник» квот городских группировок.
 * Каждую минуту для каждого района проверяет: хватает ли полицейских
 * (3-4 на район) и контрабандистов (хотя бы 1).
 * Если каких-то не хватает — назначаем новых вилладжеров в нужную роль.
 */
public final class CityFactionGuard {

    private static final class_5321<class_1937> PARADIS_KEY =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * At 20 ticks per second this is 1200 ticks; the check runs on ticks whose count is a multiple
     * of it.
     */
    private static final int CHECK_INTERVAL_TICKS = 20 * 60 * 1; // 1 минута
    private static final int MIN_POLICE_PER_DISTRICT = 3;
    private static final int MAX_POLICE_PER_DISTRICT = 4;
    private static final int MIN_SMUGGLERS_PER_DISTRICT = 1;

    private CityFactionGuard() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % CHECK_INTERVAL_TICKS != 0) return;

            // Returns when the Paradis level is absent or the MaxonConfig.DO_SOLDIER_SPAWN flag
            // read through method_8450 is off.
            class_3218 level = server.method_3847(PARADIS_KEY);
            if (level == null) return;
            if (!level.method_8450().method_8355(MaxonConfig.DO_SOLDIER_SPAWN)) return;


            for (class_2338 center : CarriageSpawner.SPAWN_POINTS) {
                ensurePresence(level, center);
            }
        });
    }

    private static void ensurePresence(class_3218 level, class_2338 districtCenter) {
        // The box reaches 350 blocks horizontally and 200 vertically from the centre, 700 blocks
        // across. Centres closer than that on both axes share villagers, who then count toward
        // each district.
        class_238 cityBox = new class_238(districtCenter).method_1009(350, 200, 350);
        List<class_1646> villagersInCity = level.method_8390(
            class_1646.class,
            cityBox,
            v -> v.method_5805()
        );
        if (villagersInCity.isEmpty()) return;

        long policeCount = villagersInCity.stream()
            .filter(v -> v.method_5752().contains("police_hunter"))
            .count();
        // A villager that also carries smuggler_caught is not counted, so a caught smuggler's
        // district needs a new one.
        long smugglerCount = villagersInCity.stream()
            .filter(v -> v.method_5752().contains("smuggler")
                      && !v.method_5752().contains("smuggler_caught"))
            .count();

        // Полицейских: 3-4 на район
        int targetPolice = MIN_POLICE_PER_DISTRICT + level.method_8409().method_43048(MAX_POLICE_PER_DISTRICT - MIN_POLICE_PER_DISTRICT + 1);
        // The target is re-rolled on every check: with 3 police present, a roll of 4 adds one, so
        // a district drifts toward 4, and counts above the target are never reduced.
        int policeNeeded = (int) Math.max(0, targetPolice - policeCount);
        // Контрабандистов — хотя бы 1
        int smugglersNeeded = (int) Math.max(0, MIN_SMUGGLERS_PER_DISTRICT - smugglerCount);

        // Police and smugglers come from one shared pool and police are drawn first, so when
        // candidates run short the smuggler quota may stay unfilled until a later check.
        List<class_1646> eligible = eligibleCandidates(villagersInCity);

        for (int i = 0; i < policeNeeded && !eligible.isEmpty(); i++) {
            class_1646 candidate = takeRandom(eligible, level.method_8409());
            PoliceGearHelper.equipAsPolice(candidate);
            System.out.println("[ZenvaVan] Округ у " + districtCenter
                + ": назначен новый полицейский (" + candidate.method_5667() + ")");
        }
        for (int i = 0; i < smugglersNeeded && !eligible.isEmpty(); i++) {
            class_1646 candidate = takeRandom(eligible, level.method_8409());
            SmugglerTradeHelper.markAsSmuggler(candidate);
            System.out.println("[ZenvaVan] Округ у " + districtCenter
                + ": назначен новый контрабандист (" + candidate.method_5667() + ")");
        }
    }

    /**
     * Excludes villagers for which method_6109 holds and every villager already carrying a role
     * tag, so no existing role is overwritten; the list is a mutable ArrayList because takeRandom
     * removes from it.
     */
    private static List<class_1646> eligibleCandidates(List<class_1646> villagers) {
        return villagers.stream()
            .filter(v -> !v.method_6109())
            .filter(v -> !v.method_5752().contains("carriage_driver"))
            .filter(v -> !v.method_5752().contains("quest_commander"))
            .filter(v -> !v.method_5752().contains("garrison_soldier"))
            .filter(v -> !v.method_5752().contains("scout_legion"))
            .filter(v -> !v.method_5752().contains("police_hunter"))
            .filter(v -> !v.method_5752().contains("smuggler"))
            .filter(v -> !v.method_5752().contains("smuggler_caught"))
            .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Removes and returns a uniformly chosen element; the pool must not be empty, which both loops
     * check before calling.
     */
    private static class_1646 takeRandom(List<class_1646> pool,
                                         class_5819 random) {
        return pool.remove(random.method_43048(pool.size()));
    }
}
