/*
 * Places an outpost template at seed-chosen columns in the Paradis level, splitting the work
 * between chunk loading and server ticks. On the first load of a chunk in a new 12×12-chunk
 * region, the chunk handler hashes the world seed with the region coordinates. That hash decides
 * whether the region qualifies and which column it uses, and a qualifying column is queued. The
 * tick handler takes queued columns and runs tryPlace, which checks district distance, height and
 * flatness before placing the template. After a successful placement it records the column in the
 * saved PlacedOutpostsData, fills the foundation, sets chest loot and spawns a survivor. The
 * region set, the queue and the cached level are shared static state; server stop empties all
 * three.
 */
package com.zenvavan.world;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.SurvivorQuestHandler;
import com.zenvavan.util.DistrictHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2621;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Генератор аванпостов бандитов: в части регионов Парадиза ставит
 * .nbt шаблон аванпоста.
 */
public final class BanditOutpostGenerator {

    /**
     * Compared against each loaded level's key, so chunk loads in any other dimension are ignored.
     */
    private static final class_5321<class_1937> PARADIS_KEY =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * Looked up through level.method_14183() in tryPlace; an empty result makes tryPlace return
     * without placing anything.
     */
    private static final class_2960 STRUCTURE_ID =
        class_2960.method_60655("maxon-daot-addon", "bandit_outpost");
    private static final class_5321<class_52> LOOT_TABLE_KEY =
        class_5321.method_29179(class_7924.field_50079,
                       class_2960.method_60655("maxon-daot-addon", "chests/bandit_outpost"));

    /**
     * A region is 12×12 chunks, i.e. 192×192 blocks, and yields at most one candidate column.
     */
    private static final int REGION_SIZE_CHUNKS = 12;
    /**
     * A region qualifies when its hash modulo 100 is below this, so residues 0 to 4 out of 0 to 99
     * pass.
     */
    private static final int SPAWN_CHANCE_PERCENT = 5;
    private static final double MIN_DISTANCE_FROM_CITY = 400.0;
    private static final int MAX_HEIGHT_VARIANCE = 4;
    private static final int MAX_FOUNDATION_DEPTH = 12;
    private static final int MAX_PROCESS_PER_TICK = 1;
    /**
     * Id of the saved record of this generator's placed columns, kept apart from the record of
     * PillagerOutpostGenerator.
     */
    private static final String PLACED_DATA_ID = "maxon_bandit_outposts";

    /**
     * Packed keys of regions already evaluated, so further chunk loads in the same region neither
     * roll nor queue again.
     */
    private static final Set<Long> processedRegions = new HashSet<>();
    private static final Queue<class_2338> pendingPlacements = new ConcurrentLinkedQueue<>();
    /**
     * Set on the first Paradis chunk load that opens a new region; the tick handler places into it
     * and does nothing while it is null.
     */
    private static class_3218 cachedParadis;

    private BanditOutpostGenerator() {}

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk) -> {
            if (level.method_27983() != PARADIS_KEY) return;
            if (!level.method_8450().method_8355(MaxonConfig.DO_BANDIT_OUTPOSTS)) return;

            class_1923 pos = chunk.method_12004();
            // floorDiv keeps negative chunks in the right region: chunk X = -1 gives region -1
            // rather than 0, and chunk X = 25 gives region 2.
            int regionX = Math.floorDiv(pos.field_9181, REGION_SIZE_CHUNKS);
            int regionZ = Math.floorDiv(pos.field_9180, REGION_SIZE_CHUNKS);
            long regionKey = class_1923.method_8331(regionX, regionZ);
            if (!processedRegions.add(regionKey)) return;
            // Once more than 20,000 regions are held the set is emptied, so regions loaded after
            // that are evaluated again; only one whose outpost is not placed yet is queued.
            if (processedRegions.size() > 20_000) processedRegions.clear();
            if (cachedParadis == null) cachedParadis = level;

            // The hash depends only on the world seed and the region, so the same regions qualify
            // in every session and after the set is cleared.
            long hash = mixHash(level.method_8412(), regionX, regionZ);
            if (Math.floorMod(hash, 100L) >= SPAWN_CHANCE_PERCENT) return;

            // Точка внутри региона, детерминированная по сиду мира
            long hash2 = mixHash(hash, regionX, regionZ);
            int regionBlockSize = REGION_SIZE_CHUNKS * 16;
            // The unsigned shifts take different bit ranges of hash2 for X and Z, and floorMod
            // maps each into 0..191. Example: region X = -1 and localX = 10 give worldX = -192 +
            // 10 = -182.
            int localX = (int) Math.floorMod(hash2 >>> 8, (long) regionBlockSize);
            int localZ = (int) Math.floorMod(hash2 >>> 24, (long) regionBlockSize);
            int worldX = regionX * regionBlockSize + localX;
            int worldZ = regionZ * regionBlockSize + localZ;

            // Y stays 0 because tryPlace takes the real height itself; this Y = 0 position is the
            // key checked here and added after a successful placement.
            class_2338 target = new class_2338(worldX, 0, worldZ);
            // An outpost placed in an earlier session is saved with the level, so it is not queued.
            if (PlacedOutpostsData.get(level, PLACED_DATA_ID).contains(target)) return;
            pendingPlacements.offer(target);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (cachedParadis == null || pendingPlacements.isEmpty()) return;
            // At most MAX_PROCESS_PER_TICK placements run per tick, so a burst of chunk loads is
            // placed over the following ticks.
            for (int i = 0; i < MAX_PROCESS_PER_TICK; i++) {
                class_2338 target = pendingPlacements.poll();
                if (target == null) break;
                // A failing placement is logged and dropped; its region stays in processedRegions,
                // so it is not queued again until the set is cleared or the server stops.
                try { tryPlace(cachedParadis, target); }
                catch (Exception e) {
                    MaxonDaotAddon.LOGGER.error("[BanditOutpostGenerator] Не удалось поставить аванпост у {}: {}", target, e.getMessage());
                }
            }
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Emptying everything lets a later server start cache its own level and evaluate
            // regions again; queued but unplaced columns are lost until their regions load again.
            cachedParadis = null;
            processedRegions.clear();
            pendingPlacements.clear();
        });
    }

    /**
     * Deterministic 64-bit mix: each coordinate is multiplied by its own constant and XORed with
     * the seed and a fixed salt, then one multiply-add step and an XOR of the high bits into the
     * low bits spread the result. The salt differs from PillagerOutpostGenerator's, so the two
     * generators get different hashes for the same seed and region.
     */
    private static long mixHash(long seed, int regionX, int regionZ) {
        long h = seed
               ^ ((long) regionX * 341873128712L)
               ^ ((long) regionZ * 132897987541L)
               ^ 0x3ADE68B1L;
        h = h * 6364136223846793005L + 1442695040888963407L;
        return h ^ (h >>> 31);
    }

    /**
     * Each check returns early without changing the world; recording and the follow-up steps run
     * only when the template placement reports success.
     */
    private static void tryPlace(class_3218 level, class_2338 target) {
        if (DistrictHelper.isNearAnyDistrict(target.method_10263(), target.method_10260(), MIN_DISTANCE_FROM_CITY)) return;

        Optional<class_3499> templateOpt = level.method_14183().method_15094(STRUCTURE_ID);
        if (templateOpt.isEmpty()) return;
        class_3499 template = templateOpt.get();

        // The rotation comes from the level's random source, so unlike the column it is not fixed
        // by the seed.
        class_2470 rotation = class_2470.method_16548(level.method_8409());
        class_3492 settings = new class_3492()
            .method_15123(rotation)
            .method_15125(class_2415.field_11302)
            .method_15133(false);

        int groundY = level.method_8624(class_2902.class_2903.field_13203, target.method_10263(), target.method_10260());
        if (groundY <= level.method_8615()) return;

        // Центрируем шаблон по целевой точке
        class_3341 rawBox = template.method_16187(settings, class_2338.field_10980);
        // Subtracting the centre of the box computed at class_2338.field_10980 puts the box centre
        // on the target column, and subtracting its minimum Y puts its bottom at groundY. Example:
        // a box spanning X 0..8 has centre 4, so target X 100 gives posX 96 and a placed span of
        // 96..104.
        int posX = target.method_10263() - rawBox.method_22874().method_10263();
        int posY = groundY - rawBox.method_35416();
        int posZ = target.method_10260() - rawBox.method_22874().method_10260();
        class_2338 origin = new class_2338(posX, posY, posZ);
        // The box moved to the origin, which drives the height samples, the foundation fill and
        // the survivor position.
        class_3341 placedBox = rawBox.method_19311(posX, posY, posZ);

        // Перепад высот по углам и центру
        int minY = groundY, maxY = groundY;
        int[][] samples = {
            {placedBox.method_35415(), placedBox.method_35417()},
            {placedBox.method_35418(), placedBox.method_35417()},
            {placedBox.method_35415(), placedBox.method_35420()},
            {placedBox.method_35418(), placedBox.method_35420()},
            {placedBox.method_22874().method_10263(), placedBox.method_22874().method_10260()}
        };
        for (int[] s : samples) {
            int h = level.method_8624(class_2902.class_2903.field_13203, s[0], s[1]);
            // Any sample at or below the level.method_8615() value cancels placement, just as it
            // does for the target column.
            if (h <= level.method_8615()) return;
            minY = Math.min(minY, h);
            maxY = Math.max(maxY, h);
        }
        // Example: heights 70, 72, 68, 71, 70 plus 70 at the target give a spread of 4 and pass; a
        // single sample at 75 gives 7 and the outpost is skipped.
        if (maxY - minY > MAX_HEIGHT_VARIANCE) return;

        boolean placed = template.method_15172(level, origin, origin, settings, level.method_8409(),
            2);
        if (!placed) return;
        // Recording happens before the follow-up steps, so an exception in them (caught in the
        // tick handler) still leaves this column marked as placed.
        PlacedOutpostsData.get(level, PLACED_DATA_ID).add(target);

        fillFoundation(level, placedBox);
        assignLoot(level, template, origin, settings);
        spawnSurvivorOnRoof(level, placedBox);
    }

    private static void spawnSurvivorOnRoof(class_3218 level, class_3341 box) {
        int cx = box.method_22874().method_10263();
        int cz = box.method_22874().method_10260();
        // Read after the template and foundation are in place, so at the centre column the value
        // reflects the placed structure.
        int roofY = level.method_8624(class_2902.class_2903.field_13203, cx, cz);
        SurvivorQuestHandler.spawnWoundedSurvivor(
            level, new class_2338(cx, roofY, cz)
        );
    }

    /**
     * Fills the gap under each footprint column, starting one block below the box bottom and
     * moving down while method_26215 holds. It stops at the first other block or after
     * MAX_FOUNDATION_DEPTH blocks, so a deeper gap stays partly open.
     */
    private static void fillFoundation(class_3218 level, class_3341 box) {
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int x = box.method_35415(); x <= box.method_35418(); x++) {
            for (int z = box.method_35417(); z <= box.method_35420(); z++) {
                p.method_10103(x, box.method_35416() - 1, z);
                int filled = 0;
                while (filled < MAX_FOUNDATION_DEPTH && level.method_8320(p).method_26215()) {
                    level.method_8652(p,
                        class_2246.field_10445.method_9564(),
                        2);
                    p.method_10098(class_2350.field_11033);
                    filled++;
                }
            }
        }
    }

    private static void assignLoot(class_3218 level, class_3499 template,
                                   class_2338 origin, class_3492 settings) {
        // Positions of the template's class_2246.field_10034 blocks, transformed by the same
        // origin and settings that were used for placement.
        List<class_3499.class_3501> chests = template.method_16445(
            origin, settings, class_2246.field_10034);
        long lootSeed = level.method_8409().method_43055();
        for (class_3499.class_3501 info : chests) {
            if (level.method_8321(info.comp_1341()) instanceof class_2621 container) {
                container.method_11285(LOOT_TABLE_KEY);
                // XORing the shared seed with each chest's packed position gives every chest in
                // one outpost its own seed.
                container.method_54866(lootSeed ^ info.comp_1341().method_10063());
                container.method_5431();
            }
        }
    }
}
