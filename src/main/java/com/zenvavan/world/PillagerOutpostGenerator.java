/*
 * Places a watchtower template at seed-chosen columns in Paradis and garrisons it with cadets. It
 * follows the same region, queue and placement flow as BanditOutpostGenerator, with its own salt,
 * chance, config flag and saved record. Chunk loads queue at most one candidate column per
 * qualifying 12×12-chunk region, the server tick places at most one queued column per tick, and
 * server stop clears the shared static state. After a successful placement tryPlace records the
 * column, fills the foundation and assigns chest loot. It then spawns up to three cadets around
 * the first chest, all sharing one group tag.
 */
package com.zenvavan.world;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.OutpostCadetHandler;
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
import net.minecraft.class_3794;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class PillagerOutpostGenerator {

    private static final class_5321<class_1937> PARADIS_KEY =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * Single-argument id; when method_15094 finds no template under it, tryPlace returns without
     * placing.
     */
    private static final class_2960 STRUCTURE_ID =
        class_2960.method_60656("pillager_outpost/watchtower");
    private static final class_5321<class_52> LOOT_TABLE_KEY =
        class_5321.method_29179(class_7924.field_50079,
                       class_2960.method_60655("maxon-daot-addon", "chests/pillager_outpost"));

    private static final int REGION_SIZE_CHUNKS = 12;
    /**
     * 3 of the 100 possible residues of the region hash qualify.
     */
    private static final int SPAWN_CHANCE_PERCENT = 3;
    private static final double MIN_DISTANCE_FROM_CITY = 400.0;
    private static final int MAX_HEIGHT_VARIANCE = 4;
    private static final int MAX_FOUNDATION_DEPTH = 12;
    private static final int MAX_PROCESS_PER_TICK = 1;
    /**
     * Saved record of this generator's placed columns, separate from the bandit generator's
     * record.
     */
    private static final String PLACED_DATA_ID = "maxon_cadet_outposts";

    /**
     * Regions evaluated this session; a repeat chunk load in one of them returns immediately.
     */
    private static final Set<Long> processedRegions = new HashSet<>();
    private static final Queue<class_2338> pendingPlacements = new ConcurrentLinkedQueue<>();
    /**
     * Taken from the first Paradis chunk load that opens a new region and used for every queued
     * placement.
     */
    private static class_3218 cachedParadis;

    private PillagerOutpostGenerator() {}

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk) -> {
            if (level.method_27983() != PARADIS_KEY) return;
            if (!level.method_8450().method_8355(MaxonConfig.DO_CADET_OUTPOSTS)) return;

            class_1923 pos = chunk.method_12004();
            // Same region math as the bandit generator: floorDiv puts chunk Z = -13 into region
            // -2, not -1.
            int regionX = Math.floorDiv(pos.field_9181, REGION_SIZE_CHUNKS);
            int regionZ = Math.floorDiv(pos.field_9180, REGION_SIZE_CHUNKS);
            long regionKey = class_1923.method_8331(regionX, regionZ);
            if (!processedRegions.add(regionKey)) return;
            // Above 20,000 entries the set is emptied, and later loads re-evaluate regions; only
            // one whose outpost is not placed yet is queued.
            if (processedRegions.size() > 20_000) processedRegions.clear();
            if (cachedParadis == null) cachedParadis = level;

            // The same seed and region always give the same hash, but because of the salt in
            // mixHash it differs from the bandit generator's hash for that region.
            long hash = mixHash(level.method_8412(), regionX, regionZ);
            if (Math.floorMod(hash, 100L) >= SPAWN_CHANCE_PERCENT) return;

            // Точка внутри региона, детерминированная по сиду мира
            long hash2 = mixHash(hash, regionX, regionZ);
            int regionBlockSize = REGION_SIZE_CHUNKS * 16;
            // Bits from 8 upward give X and bits from 24 upward give Z, each reduced to 0..191
            // inside the 192-block region.
            int localX = (int) Math.floorMod(hash2 >>> 8, (long) regionBlockSize);
            int localZ = (int) Math.floorMod(hash2 >>> 24, (long) regionBlockSize);
            int worldX = regionX * regionBlockSize + localX;
            int worldZ = regionZ * regionBlockSize + localZ;

            // This Y = 0 position is the saved key; tryPlace adds exactly this position after a
            // successful placement.
            class_2338 target = new class_2338(worldX, 0, worldZ);
            // An outpost placed in an earlier session is saved with the level, so it is not queued.
            if (PlacedOutpostsData.get(level, PLACED_DATA_ID).contains(target)) return;
            pendingPlacements.offer(target);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (cachedParadis == null || pendingPlacements.isEmpty()) return;
            for (int i = 0; i < MAX_PROCESS_PER_TICK; i++) {
                class_2338 target = pendingPlacements.poll();
                if (target == null) break;
                // Errors are logged with the target, and the column is not retried while its
                // region stays in processedRegions.
                try { tryPlace(cachedParadis, target); }
                catch (Exception e) {
                    MaxonDaotAddon.LOGGER.error("[PillagerOutpostGenerator] Не удалось поставить вышку у {}: {}", target, e.getMessage());
                }
            }
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Reset so a later server start in the same process begins with an empty set, an empty
            // queue and no cached level.
            cachedParadis = null;
            processedRegions.clear();
            pendingPlacements.clear();
        });
    }

    /**
     * Same mixing steps as in the bandit generator; only the salt constant differs.
     */
    private static long mixHash(long seed, int regionX, int regionZ) {
        long h = seed
               ^ ((long) regionX * 341873128712L)
               ^ ((long) regionZ * 132897987541L)
               ^ 0x1c1475daL;
        h = h * 6364136223846793005L + 1442695040888963407L;
        return h ^ (h >>> 31);
    }

    private static void tryPlace(class_3218 level, class_2338 target) {
        if (DistrictHelper.isNearAnyDistrict(target.method_10263(), target.method_10260(), MIN_DISTANCE_FROM_CITY)) return;

        Optional<class_3499> templateOpt = level.method_14183().method_15094(STRUCTURE_ID);
        if (templateOpt.isEmpty()) return;
        class_3499 template = templateOpt.get();

        class_2470 rotation = class_2470.method_16548(level.method_8409());
        // Unlike the bandit settings, this passes true to method_15133 and adds
        // class_3794.field_16871 through method_16184.
        class_3492 settings = new class_3492()
            .method_15123(rotation)
            .method_15125(class_2415.field_11302)
            .method_15133(true)
            .method_16184(class_3794.field_16871);

        // Height at the target column; it is both the rejection threshold check and the Y that the
        // template bottom is aligned to.
        int groundY = level.method_8624(class_2902.class_2903.field_13203, target.method_10263(), target.method_10260());
        if (groundY <= level.method_8615()) return;

        // Центрируем шаблон по целевой точке
        class_3341 rawBox = template.method_16187(settings, class_2338.field_10980);
        // The box centre lands on the target column and its bottom at groundY. Example: a box
        // spanning Z -3..5 has centre 1, so target Z 40 gives posZ 39 and a placed span of 36..44.
        int posX = target.method_10263() - rawBox.method_22874().method_10263();
        int posY = groundY - rawBox.method_35416();
        int posZ = target.method_10260() - rawBox.method_22874().method_10260();
        class_2338 origin = new class_2338(posX, posY, posZ);
        class_3341 placedBox = rawBox.method_19311(posX, posY, posZ);

        // Перепад высот по углам и центру
        int minY = groundY, maxY = groundY;
        // Five samples, the four footprint corners and the centre, are compared with the target
        // column's height.
        int[][] samples = {
            {placedBox.method_35415(), placedBox.method_35417()},
            {placedBox.method_35418(), placedBox.method_35417()},
            {placedBox.method_35415(), placedBox.method_35420()},
            {placedBox.method_35418(), placedBox.method_35420()},
            {placedBox.method_22874().method_10263(), placedBox.method_22874().method_10260()}
        };
        for (int[] s : samples) {
            int h = level.method_8624(class_2902.class_2903.field_13203, s[0], s[1]);
            if (h <= level.method_8615()) return;
            minY = Math.min(minY, h);
            maxY = Math.max(maxY, h);
        }
        // Example: sampled heights ranging from 64 to 69 give a spread of 5, above the limit of 4,
        // and the tower is skipped.
        if (maxY - minY > MAX_HEIGHT_VARIANCE) return;

        boolean placed = template.method_15172(level, origin, origin, settings, level.method_8409(),
                                        2);
        if (!placed) return;
        // Recorded before the follow-up steps, so an exception in foundation, loot or cadet
        // spawning still leaves the column marked as placed.
        PlacedOutpostsData.get(level, PLACED_DATA_ID).add(target);

        fillFoundation(level, placedBox);
        assignLoot(level, template, origin, settings);
        // Cadets are placed last, once the structure, foundation and chests exist.
        spawnCadetsAtChest(level, template, origin, settings, placedBox);
    }

    /**
     * The anchor is the first chest position in the template's list, or, with no chest, the centre
     * column at its height. Spots on square rings of radius 1 to 4 around it at the anchor's Y are
     * tried, and a cadet spawns on each standable spot until three are placed.
     */
    private static void spawnCadetsAtChest(class_3218 level, class_3499 template,
                                           class_2338 origin, class_3492 settings,
                                           class_3341 placedBox) {
        List<class_3499.class_3501> chests = template.method_16445(
            origin, settings, class_2246.field_10034);
        class_2338 anchor = chests.isEmpty()
            ? new class_2338(
                placedBox.method_22874().method_10263(),
                level.method_8624(class_2902.class_2903.field_13203,
                              placedBox.method_22874().method_10263(),
                              placedBox.method_22874().method_10260()),
                placedBox.method_22874().method_10260())
            : chests.get(0).comp_1341();

        // All cadets of one tower share this tag; an anchor at X 120, Z -35 gives
        // outpost_grp_120_-35.
        String groupTag = "outpost_grp_" + anchor.method_10263() + "_" + anchor.method_10260();

        // До трёх кадетов по расширяющимся кольцам вокруг якоря
        int placed = 0;
        // The rings hold 8, 16, 24 and 32 spots, 80 in all; if fewer than three are standable,
        // fewer cadets spawn.
        for (int radius = 1; radius <= 4 && placed < 3; radius++) {
            for (int dx = -radius; dx <= radius && placed < 3; dx++) {
                for (int dz = -radius; dz <= radius && placed < 3; dz++) {
                    // Keeps only cells on the ring's border; for radius 1 the order is (-1,-1),
                    // (-1,0), (-1,1), (0,-1), (0,1), (1,-1), (1,0), (1,1).
                    if (Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                    // Y stays at the anchor's, so only spots level with the chest or the centre
                    // height are tried.
                    class_2338 spot = anchor.method_10069(dx, 0, dz);
                    if (!isStandable(level, spot.method_10263(), spot.method_10264(), spot.method_10260())) continue;
                    OutpostCadetHandler.spawnCadet(level, spot, groupTag);
                    placed++;
                }
            }
        }
    }

    /**
     * A spot passes when the shape of the block below does not report method_1110, and both the
     * feet block and the block above satisfy method_26215.
     */
    private static boolean isStandable(class_3218 level, int x, int y, int z) {
        class_2338 feet = new class_2338(x, y, z);
        class_2338 below = feet.method_10074();
        if (level.method_8320(below).method_26220(level, below).method_1110()) return false;
        return level.method_8320(feet).method_26215() && level.method_8320(feet.method_10084()).method_26215();
    }

    /**
     * Fills each footprint column with class_2246.field_10445 from one block below the box bottom
     * downward while method_26215 holds, at most 12 blocks per column.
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
        List<class_3499.class_3501> chests = template.method_16445(
            origin, settings, class_2246.field_10034);
        // One random seed per tower, XORed with each chest's packed position so chests in the same
        // tower get different seeds.
        long lootSeed = level.method_8409().method_43055();
        for (class_3499.class_3501 info : chests) {
            // Only positions whose block entity is a class_2621 receive the loot table and seed.
            if (level.method_8321(info.comp_1341()) instanceof class_2621 container) {
                container.method_11285(LOOT_TABLE_KEY);
                container.method_54866(lootSeed ^ info.comp_1341().method_10063());
                container.method_5431();
            }
        }
    }
}
