/*
 * Runs a rescue quest in the Paradis world. startRescueQuest picks a spot 500 to 3000 blocks from
 * the player, places a random building there, spawns tagged cadets with their AI off on it, and
 * stores the target, counts and deadline in the player's IPlayerStats. register() adds two
 * server-tick listeners: one checks arrival or the deadline every 100 ticks, the other pushes the
 * nearest tracked titan's position every 20 ticks after arrival. Arrival spawns the titans, and
 * onTitanKillCountChanged or refresh drive the glow and the cleared state. tryTurnIn pays out by
 * surviving cadets, then clearRescueState resets the stats; the static cadetOwners and ownerTitans
 * maps are shared by all players.
 */
package com.zenvavan;

import com.zenvavan.network.SyncQuestPayload;
import com.zenvavan.network.SyncRescuePayload;
import com.zenvavan.network.SyncRescueStatusPayload;
import com.zenvavan.util.DistrictHelper;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import daot.BladeItem;
import daot.DannysAot;
import daot.FlareCartridgeItem;
import daot.FlareProjectileEntity;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3852;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class RescueQuestHandler {
    public static final String QUEST_ID = "rescue_quest";

    /**
     * Travel window from quest start to arrival, 6000 ticks, which is five minutes at the standard
     * 20 ticks per second.
     */
    private static final int TRAVEL_TIME_TICKS = 6_000;
    /**
     * Bounds for the random distance of the rescue site from the player; a random fraction of 0.4
     * gives 500 + 0.4 * 2500 = 1500 blocks.
     */
    private static final double MIN_DISTANCE = 500.0;
    private static final double MAX_DISTANCE = 3_000.0;
    /**
     * Horizontal radius only; height is ignored by the arrival test.
     */
    private static final double ARRIVE_RADIUS = 60.0;
    /**
     * Reputation subtracted from the origin wall when the deadline passes before arrival; the
     * all-died penalty applies at turn-in instead.
     */
    private static final int FAIL_REP_PENALTY_LATE = 10;
    private static final int FAIL_REP_PENALTY_ALL_DIED = 7;
    /**
     * Inclusive ranges; startRescueQuest draws cadets from 3..5 and titans from 5..10.
     */
    private static final int MIN_CADETS = 3;
    private static final int MAX_CADETS = 5;
    private static final int MIN_TITANS = 5;
    private static final int MAX_TITANS = 10;
    private static final int DEADLINE_CHECK_INTERVAL_TICKS = 100;
    private static final int TITAN_SPAWN_MIN_DIST = 15;
    private static final int TITAN_SPAWN_MAX_DIST = 35;
    /**
     * Tries made by pickTargetPoint before it gives up and returns null.
     */
    private static final int PLACEMENT_ATTEMPTS = 20;
    /**
     * Scoreboard-style tag that marks quest cadets so the death listener, despawnCadets and
     * refresh can pick them out among other entities of the same type.
     */
    private static final String CADET_TAG = "rescue_cadet";

    // cadet UUID -> owner player UUID; used so each rescue quest's cadets are tracked separately
    private static final Map<UUID, UUID> cadetOwners = new ConcurrentHashMap<>();
    // owner player UUID -> list of spawned wild-titan UUIDs
    private static final Map<UUID, List<UUID>> ownerTitans = new ConcurrentHashMap<>();
    /**
     * Glow fires only when the remaining count equals this value exactly, not when it drops past
     * it.
     */
    private static final int GLOW_TRIGGER_REMAINING = 2;
    /**
     * 2 * 60 * 60 = 7200 ticks, six minutes at 20 ticks per second.
     */
    private static final int GLOW_DURATION_TICKS = 2 * 60 * 60;
    // how often (ticks) to poll nearest-titan position for all in-progress rescue players
    private static final int TITAN_LOCATOR_INTERVAL_TICKS = 20;

    /**
     * Registry key of the dimension that hosts every rescue site; the handler does nothing when
     * the server has no such world.
     */
    private static final class_5321<class_1937> PARADIS_KEY = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    // Index order: 0..4 = house1..house5, 5..8 = shighouse1..shighouse4
    private static final class_2960[] BUILDING_IDS = {
            class_2960.method_60655("dannys-aot", "house1"),
            class_2960.method_60655("dannys-aot", "house2"),
            class_2960.method_60655("dannys-aot", "house3"),
            class_2960.method_60655("dannys-aot", "house4"),
            class_2960.method_60655("dannys-aot", "house5"),
            class_2960.method_60655("dannys-aot", "shighouse1"),
            class_2960.method_60655("dannys-aot", "shighouse2"),
            class_2960.method_60655("dannys-aot", "shighouse3"),
            class_2960.method_60655("dannys-aot", "shighouse4"),
    };

    /**
     * Pool for spawnTitans, each titan drawn uniformly from these seven entity types.
     */
    private static final class_1299<?>[] WILD_TITAN_TYPES = {
            DannysAot.TITAN,
            DannysAot.SMALL_TITAN,
            DannysAot.SMALL_TITAN_2,
            DannysAot.ABNORMAL_TITAN,
            DannysAot.CRAWLING_ABNORMAL_TITAN,
            DannysAot.SAD_TITAN,
            DannysAot.CRAWLER_TITAN,
    };

    /**
     * Shared across all players: the counters throttle the two tick listeners, not individual
     * quests.
     */
    private static int tickCounter = 0;
    private static int titanLocatorTickCounter = 0;

    private RescueQuestHandler() {}

    /**
     * Must be called once at startup; calling it twice would register each listener twice and
     * double the check rate.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Pre-increment means checkArrivals runs on every 100th tick, then the counter
            // restarts from zero.
            if (++tickCounter < DEADLINE_CHECK_INTERVAL_TICKS) return;
            tickCounter = 0;
            checkArrivals(server);
        });

        // Push the nearest living wild-titan position to each rescue player.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Same throttling pattern, here once per 20 ticks.
            if (++titanLocatorTickCounter < TITAN_LOCATOR_INTERVAL_TICKS) return;
            titanLocatorTickCounter = 0;
            updateTitanLocators(server);
        });

        // Decrement alive-cadet count when a tagged cadet entity dies so the player can see losses
        // without waiting for a full world re-scan. Only cadets with our tag are tracked here.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Untagged entities return at once, so the listener costs little for ordinary deaths.
            if (!entity.method_5752().contains(CADET_TAG)) return;
            // Removing the mapping before anything else makes each cadet count once; a second
            // death event for the same UUID finds no owner and stops here.
            UUID ownerUuid = cadetOwners.remove(entity.method_5667());
            if (ownerUuid == null) return; // cadet no longer tracked
            if (!(entity.method_37908() instanceof class_3218 level)) return;
            // The owner is looked up among online players; if they are offline the loss is not
            // recorded now, though refresh later recounts living cadets.
            class_3222 owner = level.method_8503().method_3760().method_14602(ownerUuid);
            if (owner == null) return;
            IPlayerStats stats = (IPlayerStats) owner;
            if (!QUEST_ID.equals(stats.getActiveQuestId())) return;
            // Clamped at zero so the alive count never goes negative even if it was already reset.
            stats.setRescueCadetsAlive(Math.max(0, stats.getRescueCadetsAlive() - 1));
            sendStatus(owner, stats);
        });
    }

    // ---- Travel ----
    private static void checkArrivals(MinecraftServer server) {
        class_3218 paradis = server.method_3847(PARADIS_KEY);
        if (paradis == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (!QUEST_ID.equals(stats.getActiveQuestId())) continue;
            if (stats.isRescueArrived()) continue;

            // Squared horizontal distance is compared with 60 * 60 = 3600, avoiding a square root;
            // dx 30 and dz 50 give 900 + 2500 = 3400, which arrives.
            double dx = player.method_23317() - stats.getRescueTargetX();
            double dz = player.method_23321() - stats.getRescueTargetZ();
            // The player must also be in the Paradis world, since matching coordinates in another
            // dimension would otherwise pass.
            if (dx * dx + dz * dz <= ARRIVE_RADIUS * ARRIVE_RADIUS
                    && player.method_37908() == paradis) {
                stats.setRescueArrived(true);
                // The rescue-site marker is cleared because, from here on, the other listener
                // sends titan positions instead.
                clearLocator(player);
                class_2338 center = new class_2338(stats.getRescueTargetX(),
                        stats.getRescueTargetY(), stats.getRescueTargetZ());
                // Titans are spawned only now, around the stored target, so they are not in the
                // world while the player travels.
                spawnTitans(paradis, center, stats.getRescueTitansRequired(), player.method_5667());
                sendStatus(player, stats);
                player.method_43496(class_2561.method_43471("message.zenvavan.rescue.arrived").method_27692(class_124.field_1065));
                continue;
            }

            // Compared against the Paradis world's time, the same clock used to set the deadline
            // in startRescueQuest.
            if (paradis.method_8510() >= stats.getRescueDeadlineTick()) {
                failLate(paradis, player, stats);
            }
        }
    }

    /**
     * Only players who have arrived and still have titans to kill get a marker; each tick pass
     * picks the closest living tracked titan in the player's current world and sends its position.
     */
    private static void updateTitanLocators(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (!QUEST_ID.equals(stats.getActiveQuestId())) continue;
            if (!stats.isRescueArrived()) continue;
            // Stop locating once all required titans are dead
            if (stats.getQuestTitansKilled() >= stats.getRescueTitansRequired()) continue;

            List<UUID> ids = ownerTitans.get(player.method_5667());
            if (ids == null || ids.isEmpty()) continue;
            // Titans are looked up by UUID in the player's own world, so tracked titans are not
            // found while the player is in another dimension.
            if (!(player.method_37908() instanceof class_3218 world)) continue;

            class_1309 nearest = null;
            double nearestDist = Double.MAX_VALUE;
            for (UUID id : ids) {
                class_1297 e = world.method_14190(id);
                // Dead or unloaded titans are skipped; if none remain loaded and alive, no packet
                // is sent and the previous marker stays.
                if (e instanceof class_1309 living && living.method_5805()) {
                    double d = living.method_5858(player);
                    // Only relative order matters here, so the method_5858 value is compared
                    // directly without conversion.
                    if (d < nearestDist) { nearestDist = d; nearest = living; }
                }
            }
            if (nearest != null) sendTitanLocator(player, nearest);
        }
    }

    // ---- Quest start ----
    public static boolean startRescueQuest(class_3222 player, class_1646 originCommander) {
        IPlayerStats stats = (IPlayerStats) player;
        if (!stats.getActiveQuestId().isEmpty()) {
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.already_has_quest").method_27692(class_124.field_1061));
            return false;
        }
        class_3218 paradis = player.field_13995.method_3847(PARADIS_KEY);
        if (paradis == null) return false;

        class_2338 target = pickTargetPoint(paradis, player);
        if (target == null) {
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.no_spot").method_27692(class_124.field_1061));
            return false;
        }

        // The building is drawn uniformly from the nine ids; a template missing from the structure
        // manager is reported as no spot.
        class_2960 buildingId = BUILDING_IDS[paradis.method_8409().method_43048(BUILDING_IDS.length)];
        Optional<class_3499> templateOpt = paradis.method_14183().method_15094(buildingId);
        if (templateOpt.isEmpty()) {
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.no_spot").method_27692(class_124.field_1061));
            return false;
        }
        class_3499 template = templateOpt.get();

        // A random rotation with a fixed mirror value is used for both the bounding box and the
        // placement, so the box matches what is actually placed.
        class_2470 rotation = class_2470.method_16548(paradis.method_8409());
        class_3492 settings = new class_3492()
                .method_15123(rotation)
                .method_15125(class_2415.field_11302)
                .method_15133(false);
        // The box is computed as if the template sat at the zero position, then shifted: the
        // method_22874 point lines up with the target in x and z, and method_35416 with the target
        // height. If that point's x is 4 and the target x is 1000, the origin x becomes 996.
        class_3341 rawBox = template.method_16187(settings, class_2338.field_10980);
        int tx = target.method_10263() - rawBox.method_22874().method_10263();
        int ty = target.method_10264() - rawBox.method_35416();
        int tz = target.method_10260() - rawBox.method_22874().method_10260();
        class_2338 origin = new class_2338(tx, ty, tz);
        // placedBox is the same shift applied to the box, so findRoofSpots works in world
        // coordinates.
        class_3341 placedBox = rawBox.method_19311(tx, ty, tz);

        boolean placed = template.method_15172(paradis, origin, origin, settings, paradis.method_8409(), 2);
        if (!placed) {
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.no_spot").method_27692(class_124.field_1061));
            return false;
        }

        // nextInt-style draw over MAX - MIN + 1 values; for cadets 3 + (0..2) gives 3 to 5.
        int cadetsTotal = MIN_CADETS + paradis.method_8409().method_43048(MAX_CADETS - MIN_CADETS + 1);
        int titansRequired = MIN_TITANS + paradis.method_8409().method_43048(MAX_TITANS - MIN_TITANS + 1);
        // Spots are picked inside the placed building's footprint, one per cadet.
        List<class_2338> roofSpots = findRoofSpots(paradis, placedBox, cadetsTotal);

        spawnCadets(paradis, player, roofSpots);

        // A null wall is stored as an empty name; failLate and tryTurnIn then skip reputation
        // changes because Wall.fromNameSafe gives null.
        Wall originWall = WallHelper.getWallForCommander(originCommander);
        // reuse the generic active-quest fields to mark the rescue as in progress
        stats.setActiveQuest(QUEST_ID, "");
        stats.setQuestTitansKilled(0);
        stats.setActiveQuestWall(originWall != null ? originWall.name() : "");
        stats.setRescueTarget(target.method_10263(), target.method_10264(), target.method_10260());
        stats.setRescueArrived(false);
        stats.setRescueTitansRequired(titansRequired);
        stats.setRescueCadetsTotal(cadetsTotal);
        // Alive starts equal to total; the death listener and refresh lower it.
        stats.setRescueCadetsAlive(cadetsTotal);
        // Deadline is an absolute world tick, e.g. started at tick 24000 it expires at 30000.
        stats.setRescueDeadlineTick(paradis.method_8510() + TRAVEL_TIME_TICKS);

        sendLocator(player, target);
        sendStatus(player, stats);
        player.method_43496(class_2561.method_43471("message.zenvavan.rescue.started").method_27692(class_124.field_1065));
        return true;
    }

    // ---- Target generation ----
    private static class_2338 pickTargetPoint(class_3218 paradis, class_3222 player) {
        class_5819 r = paradis.method_8409();
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            double angle = r.method_43058() * Math.PI * 2.0;
            // Uniform between 500 and 3000 blocks; angle and distance are drawn independently.
            double dist = MIN_DISTANCE + r.method_43058() * (MAX_DISTANCE - MIN_DISTANCE);
            int x = (int) Math.round(player.method_23317() + Math.cos(angle) * dist);
            int z = (int) Math.round(player.method_23321() + Math.sin(angle) * dist);
            // Keep quest structures out of districts
            if (DistrictHelper.isInAnyDistrict(x, z)) continue;
            // Load surrounding chunks so the heightmap is resolved
            int cx = x >> 4;
            // Shifting by 4 gives the chunk coordinate and floors negatives, so x = -1 lands in
            // chunk -1, not 0.
            int cz = z >> 4;
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    paradis.method_8402(cx + dx, cz + dz, class_2806.field_12803, true);
            int y = paradis.method_8624(class_2902.class_2903.field_13203, x, z);
            // Columns not higher than the world's method_8615 value are rejected and another
            // sample is drawn.
            if (y <= paradis.method_8615()) continue;
            return new class_2338(x, y, z);
        }
        return null;
    }

    /**
     * Picks random x and z inside the box minus a one-fifth margin on each side, then uses the
     * heightmap height at each. Since every pass adds a spot, the loop yields exactly count spots
     * and duplicates are possible.
     */
    private static List<class_2338> findRoofSpots(class_3218 paradis, class_3341 box, int count) {
        List<class_2338> spots = new ArrayList<>();
        class_5819 r = paradis.method_8409();
        int spanX = box.method_35414();
        int spanZ = box.method_14663();
        // Margin is at least one block; a span of 20 gives margin 4 and range 20 - 8 = 12, so x
        // falls in min + 4 to min + 15.
        int marginX = Math.max(1, spanX / 5);
        int marginZ = Math.max(1, spanZ / 5);
        int minX = box.method_35415() + marginX;
        int minZ = box.method_35417() + marginZ;
        // Range is floored at 1 so the random bound stays positive even for very narrow boxes.
        int rangeX = Math.max(1, spanX - marginX * 2);
        int rangeZ = Math.max(1, spanZ - marginZ * 2);

        int guard = 0;
        while (spots.size() < count && guard++ < count * 8) {
            int x = minX + r.method_43048(rangeX);
            int z = minZ + r.method_43048(rangeZ);
            int y = paradis.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            spots.add(pos);
        }
        return spots;
    }

    /**
     * Creates one cadet per spot, tags it, records its owner in cadetOwners, equips it and adds it
     * to the world; entities that fail to construct are skipped, so fewer cadets than the stored
     * total can exist.
     */
    private static void spawnCadets(class_3218 paradis, class_3222 player, List<class_2338> spots) {
        class_5819 r = paradis.method_8409();

        for (class_2338 pos : spots) {
            class_1646 cadet = (class_1646) class_1299.field_6077.method_5883(paradis);
            if (cadet == null) continue;
            // The + 0.5 centres the cadet on the block column.
            cadet.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            cadet.method_7195(cadet.method_7231().method_16921(class_3852.field_17062));
            // AI disabled — cadets stand still and wait to be rescued
            cadet.method_5977(true);
            cadet.method_5971();
            cadet.method_5780(CADET_TAG);

            // track owner so cadet deaths count against the right player
            cadetOwners.put(cadet.method_5667(), player.method_5667());

            // ---- Equipment ----
            cadet.method_5673(class_1304.field_6174, new class_1799(DannysAot.UNIFORM));
            // Basic ODM gear with 250 gas
            class_1799 odm = new class_1799(DannysAot.ODM_GEAR);
            // Gas is only set when the stack really holds ODM gear, so the cast inside setGas
            // matches.
            if (odm.method_7909() instanceof ODMGearItem) ODMGearItem.setGas(odm, 250);
            cadet.method_5673(class_1304.field_6172, odm);
            cadet.method_5673(class_1304.field_6166, new class_1799(DannysAot.ODM_BOOTS));
            // One blade in each hand
            class_1799 bladeL = new class_1799(DannysAot.BLADE);
            class_1799 bladeR = new class_1799(DannysAot.BLADE);
            // Both blades are initialised only after checking the first is a BladeItem; both are
            // built from the same item, so one check covers both.
            if (bladeL.method_7909() instanceof BladeItem) {
                BladeItem.initializeEmpty(bladeL);
                BladeItem.initializeEmpty(bladeR);
            }
            cadet.method_5673(class_1304.field_6173, bladeL);
            cadet.method_5673(class_1304.field_6171, bladeR);

            // The same random yaw in 0 to 360 degrees goes to the rotation call and both fields so
            // they agree.
            float yaw = r.method_43057() * 360f;
            cadet.method_36456(yaw);
            cadet.field_6241 = yaw;
            cadet.field_6283 = yaw;
            paradis.method_8649(cadet);
        }
    }

    /**
     * Spawns count random titans on a ring 15 to 35 blocks from the site and appends their UUIDs
     * to the owner's list, creating it if absent. A failed construction skips that titan, so the
     * list can be shorter than count.
     */
    private static void spawnTitans(class_3218 paradis, class_2338 center, int count, UUID ownerUuid) {
        class_5819 r = paradis.method_8409();
        List<UUID> ids = ownerTitans.computeIfAbsent(ownerUuid, k -> new CopyOnWriteArrayList<>());
        for (int i = 0; i < count; i++) {
            class_1299<?> type = WILD_TITAN_TYPES[r.method_43048(WILD_TITAN_TYPES.length)];
            class_1297 titan = type.method_5883(paradis);
            if (titan == null) continue;
            double ang = r.method_43058() * Math.PI * 2.0;
            double dist = TITAN_SPAWN_MIN_DIST + r.method_43058() * (TITAN_SPAWN_MAX_DIST - TITAN_SPAWN_MIN_DIST);
            // With angle 0 and distance 20 the titan lands 20 blocks east of the centre in x with
            // no z offset; height comes from the heightmap at that column.
            int tx = center.method_10263() + (int) Math.round(Math.cos(ang) * dist);
            int tz = center.method_10260() + (int) Math.round(Math.sin(ang) * dist);
            int ty = paradis.method_8624(class_2902.class_2903.field_13203, tx, tz);
            titan.method_5814(tx + 0.5, ty, tz + 0.5);
            paradis.method_8649(titan);
            ids.add(titan.method_5667());
        }
    }

    /**
     * Gives every loaded, living tracked titan a glowing effect for six minutes, with the two
     * trailing false flags on the effect.
     */
    private static void applyGlowToRemainingTitans(class_3218 paradis, class_3222 player) {
        List<UUID> ids = ownerTitans.get(player.method_5667());
        if (ids == null) return;
        for (UUID id : ids) {
            class_1297 e = paradis.method_14190(id);
            if (e instanceof class_1309 titan && titan.method_5805()) {
                titan.method_6092(new class_1293(
                        class_1294.field_5912, GLOW_DURATION_TICKS, 0, false, false));
            }
        }
    }

    /**
     * The + 0.5 aims the marker at the centre of the target block; the final false separates this
     * site marker from titan markers.
     */
    private static void sendLocator(class_3222 player, class_2338 target) {
        ServerPlayNetworking.send(player, new SyncRescuePayload(
                true,
                PARADIS_KEY.method_29177().toString(),
                target.method_10263() + 0.5,
                target.method_10264(),
                target.method_10260() + 0.5,
                false));
    }

    /**
     * Sent with the active flag false and empty or zero values.
     */
    private static void clearLocator(class_3222 player) {
        ServerPlayNetworking.send(player, new SyncRescuePayload(false, "", 0, 0, 0, false));
    }

    /**
     * Uses the titan's own dimension and exact position; the final true marks it as a titan
     * marker.
     */
    private static void sendTitanLocator(class_3222 player, class_1309 titan) {
        ServerPlayNetworking.send(player, new SyncRescuePayload(
                true,
                titan.method_37908().method_27983().method_29177().toString(),
                titan.method_23317(),
                titan.method_23318(),
                titan.method_23321(),
                true));
    }

    /**
     * active is derived from the quest id, so after clearRescueState the client gets false with
     * zeroed fields.
     */
    private static void sendStatus(class_3222 player, IPlayerStats stats) {
        boolean active = QUEST_ID.equals(stats.getActiveQuestId());
        ServerPlayNetworking.send(player, new SyncRescueStatusPayload(
                active,
                stats.isRescueArrived(),
                stats.getRescueCadetsTotal(),
                stats.getRescueCadetsAlive(),
                stats.getRescueTitansRequired(),
                stats.getRescueDeadlineTick()));
    }

    /**
     * Expected to be called after the quest kill count changes; kills made before arrival are
     * ignored. At exactly 2 remaining the titans glow, and at 0 the site is closed out. The quest
     * stays active until tryTurnIn.
     */
    public static void onTitanKillCountChanged(class_3218 level, class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        if (!QUEST_ID.equals(stats.getActiveQuestId())) return;

        if (!stats.isRescueArrived()) return; // still traveling — ignore kills

        // With 7 required and 5 killed, remaining is 2 and the glow fires; kills past the required
        // count give a negative value that matches neither branch.
        int remaining = stats.getRescueTitansRequired() - stats.getQuestTitansKilled();
        if (remaining == GLOW_TRIGGER_REMAINING) {
            applyGlowToRemainingTitans(level, player);
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.titans_glowing").method_27692(class_124.field_1054));
        } else if (remaining == 0) {
            class_2338 target = new class_2338(stats.getRescueTargetX(),
                    stats.getRescueTargetY(), stats.getRescueTargetZ());
            fireGreenFlare(level, target);
            despawnCadets(level, player);
            // Dropping the tracking list also stops updateTitanLocators for this player.
            ownerTitans.remove(player.method_5667());
            clearLocator(player);
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.titans_cleared").method_27692(class_124.field_1060));
            sendStatus(player, stats);
        }
    }

    /**
     * Spawns a green flare one block above the target block's centre and launches it straight up
     * at speed 2.5 with divergence 1.0.
     */
    private static void fireGreenFlare(class_3218 paradis, class_2338 pos) {
        class_1299<? extends class_1665> flareType = DannysAot.FLARE_PROJECTILE;
        FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) flareType, paradis);
        flare.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
        flare.setFlareColorOrdinal(FlareCartridgeItem.FlareColor.GREEN.ordinal());
        flare.method_7485(0, 1.0, 0, 2.5F, 1.0F);
        paradis.method_8649(flare);
    }

    /**
     * Reads the target from the stats, so it must run before clearRescueState zeroes them, as
     * failLate does. It removes matching cadets within the grown box around the site.
     */
    private static void despawnCadets(class_3218 paradis, class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        class_2338 target = new class_2338(stats.getRescueTargetX(),
                stats.getRescueTargetY(), stats.getRescueTargetZ());
        // The box reaches 80 blocks out horizontally and 60 vertically from the target block,
        // enough to cover the building and nearby ground.
        class_238 box = new class_238(target).method_1009(80, 60, 80);
        // Only discard cadets that belong to this player's rescue — never touch other players' cadets
        List<class_1646> cadets = paradis.method_8390(class_1646.class, box,
                e -> {
                    if (!e.method_5752().contains(CADET_TAG)) return false;
                    UUID knownOwner = cadetOwners.get(e.method_5667());
                    // include cadets with no recorded owner
                    return knownOwner == null || player.method_5667().equals(knownOwner);
                });
        for (class_1646 c : cadets) {
            // The ownership entry is removed before discarding, so the later death or removal does
            // not reach the death listener's bookkeeping.
            cadetOwners.remove(c.method_5667());
            c.method_5650(class_1297.class_5529.field_26999);
        }
    }

    /**
     * Order matters here: reputation and despawnCadets read the wall and target from the stats, so
     * clearRescueState comes only after them.
     */
    private static void failLate(class_3218 paradis, class_3222 player, IPlayerStats stats) {
        Wall wall = Wall.fromNameSafe(stats.getActiveQuestWall());
        // A quest started without a known wall loses no reputation.
        if (wall != null) stats.addReputation(wall, -FAIL_REP_PENALTY_LATE);
        despawnCadets(paradis, player);
        ownerTitans.remove(player.method_5667());
        clearLocator(player);
        clearRescueState(stats);
        player.method_43496(class_2561.method_43471("message.zenvavan.rescue.failed_late").method_27692(class_124.field_1079));
        sendStatus(player, stats);
        syncGenericQuest(player, stats);
    }

    // ---- Turn-in ----
    public static void tryTurnIn(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        if (stats.getQuestTitansKilled() < stats.getRescueTitansRequired()) {
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.not_ready").method_27692(class_124.field_1061));
            return;
        }

        // Total is floored at 1 so the comparisons below never work with a zero total.
        int total = Math.max(1, stats.getRescueCadetsTotal());
        int alive = stats.getRescueCadetsAlive();
        Wall wall = Wall.fromNameSafe(stats.getActiveQuestWall());

        // Zero survivors costs 7 reputation and gives no items, but still counts as a completed
        // quest.
        if (alive <= 0) {
            if (wall != null) stats.addReputation(wall, -FAIL_REP_PENALTY_ALL_DIED);
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.all_died").method_27692(class_124.field_1079));
        } else {
            if (wall != null) stats.addReputation(wall, 8);
            // Tiers for total 5: 5 alive is the full reward; 1 alive is the lost-many tier; 2
            // alive gives 4 <= 5, the low tier; 3 or 4 alive is the high tier. With total 1 and 1
            // alive, the full tier wins because it is tested first.
            if (alive == total) {
                giveOrDrop(player, new class_1799(DannysAot.BLADE_COMPONENT, 4));
                refillWornOdm(player);
                giveOrDrop(player, new class_1799(DannysAot.ICE_BURST_CLUSTER, 20));
                giveOrDrop(player, new class_1799(class_1802.field_8687, 5));
                player.method_43496(class_2561.method_43471("message.zenvavan.rescue.all_saved").method_27692(class_124.field_1060));
            } else if (alive == 1) {
                giveOrDrop(player, new class_1799(DannysAot.ICE_BURST_CLUSTER, 20));
                giveOrDrop(player, new class_1799(class_1802.field_8687, 1));
                player.method_43496(class_2561.method_43471("message.zenvavan.rescue.lost_many").method_27692(class_124.field_1079));
            } else if (alive * 2 <= total) {
                refillWornOdm(player);
                giveOrDrop(player, new class_1799(class_1802.field_8687, 3));
                giveOrDrop(player, new class_1799(DannysAot.BLADE_COMPONENT, 2));
                player.method_43496(class_2561.method_43471("message.zenvavan.rescue.partial_low").method_27692(class_124.field_1054));
            } else {
                refillWornOdm(player);
                giveOrDrop(player, new class_1799(DannysAot.ICE_BURST_CLUSTER, 10));
                giveOrDrop(player, new class_1799(class_1802.field_8687, 4));
                giveOrDrop(player, new class_1799(DannysAot.BLADE_COMPONENT, 3));
                player.method_43496(class_2561.method_43471("message.zenvavan.rescue.partial_high").method_27692(class_124.field_1060));
            }
        }

        clearLocator(player);
        stats.addQuestCompleted();
        clearRescueState(stats);
        sendStatus(player, stats);
        syncGenericQuest(player, stats);
    }

    /**
     * Only the leg-slot item is refilled, to 500 gas for ODM gear or 1000 for the APG variant; any
     * other item is left unchanged.
     */
    private static void refillWornOdm(class_3222 player) {
        class_1799 legs = player.method_6118(class_1304.field_6172);
        if (legs.method_7909() instanceof ODMGearItem) ODMGearItem.setGas(legs, 500);
        else if (legs.method_7909() instanceof ODMAPGItem) ODMAPGItem.setGas(legs, 1000);
    }

    /**
     * When the inventory insert reports failure, the stack is dropped at the player instead.
     */
    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }

    /**
     * Sends the generic quest fields so the client's general quest view also sees the rescue
     * cleared or updated.
     */
    private static void syncGenericQuest(class_3222 player, IPlayerStats stats) {
        ServerPlayNetworking.send(player, new SyncQuestPayload(
                stats.getActiveQuestId(),
                stats.getActiveQuestTarget(),
                stats.getQuestTitansKilled(),
                stats.getTestQuestCompletions(),
                stats.getDeliveryDeadlineTick(),
                stats.getTestQuestCommanderMask()));
    }

    /**
     * Re-scans the paradis world for alive tagged cadets and living wild titans, updates the quest
     * stats and resyncs the client.
     */
    public static void refresh(class_3222 player) {
        // Only useful after arrival; before that it just shows a notice.
        IPlayerStats stats = (IPlayerStats) player;
        if (!QUEST_ID.equals(stats.getActiveQuestId())) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_3218 paradis = server.method_3847(PARADIS_KEY);
        if (paradis == null) return;

        if (!stats.isRescueArrived()) {
            player.method_7353(class_2561.method_43471("message.zenvavan.rescue.refresh_not_arrived").method_27692(class_124.field_1054), true);
            return;
        }

        // Recount living wild titans; prune dead/despawned UUIDs from the ownership map
        List<UUID> titanIds = ownerTitans.get(player.method_5667());
        int aliveTitans = 0;
        if (titanIds != null) {
            // Iterates over a copy so removing pruned UUIDs from the shared list does not disturb
            // the loop.
            for (UUID id : new ArrayList<>(titanIds)) {
                class_1297 e = paradis.method_14190(id);
                // Titans that are missing, dead or marked removed are dropped from tracking and
                // not counted as alive.
                if (e != null && e.method_5805() && !e.method_31481()) {
                    aliveTitans++;
                } else {
                    titanIds.remove(id);
                }
            }
        }
        int required = stats.getRescueTitansRequired();
        // Kills are derived, not counted: 7 required with 3 alive gives 4 killed. Without a
        // tracked list, as after a restart, the stored count is kept.
        if (titanIds != null) stats.setQuestTitansKilled(Math.max(0, required - aliveTitans));

        // Re-scan for alive tagged cadets owned by this player
        class_2338 questTarget = new class_2338(stats.getRescueTargetX(),
                stats.getRescueTargetY(), stats.getRescueTargetZ());
        class_238 cadetBox = new class_238(questTarget).method_1009(80, 60, 80);
        List<class_1646> aliveCadetList = paradis.method_8390(class_1646.class, cadetBox,
                e -> {
                    if (!e.method_5805() || !e.method_5752().contains(CADET_TAG)) return false;
                    UUID knownOwner = cadetOwners.get(e.method_5667());
                    // Cadets without a recorded owner are also counted, and the loop below records
                    // this player as their owner so later deaths decrement this player's count.
                    return knownOwner == null || player.method_5667().equals(knownOwner);
                });
        for (class_1646 c : aliveCadetList) {
            cadetOwners.putIfAbsent(c.method_5667(), player.method_5667());
        }
        // Capped at the stored total so adopted extra cadets cannot push the alive count above it.
        stats.setRescueCadetsAlive(Math.min(stats.getRescueCadetsTotal(), aliveCadetList.size()));

        // All titans dead during refresh → run the full success closure
        if (aliveTitans == 0 && titanIds != null) {
            class_2338 target = questTarget;
            fireGreenFlare(paradis, target);
            despawnCadets(paradis, player);
            // The list is removed, so later refreshes take the no-list path and keep the stored
            // kill count.
            ownerTitans.remove(player.method_5667());
            clearLocator(player);
            player.method_43496(class_2561.method_43471("message.zenvavan.rescue.titans_cleared").method_27692(class_124.field_1060));
        }

        sendStatus(player, stats);
        syncGenericQuest(player, stats);
        // Shows killed against required, e.g. 4/7 when 3 of 7 titans are still alive.
        player.method_7353(
                class_2561.method_43469("message.zenvavan.rescue.refreshed", required - aliveTitans, required)
                        .method_27692(class_124.field_1075), true);
    }

    /**
     * Unlike failLate, abandoning changes no reputation and does not count as completed. It also
     * clears the stats even when the Paradis world is unavailable.
     */
    public static void abandon(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        // Despawn only THIS player's units — the world scan in despawnCadets filters by ownership
        MinecraftServer server = player.method_5682();
        // despawnCadets runs before clearRescueState because it needs the stored target.
        class_3218 w = server != null ? server.method_3847(PARADIS_KEY) : null;
        if (w != null) despawnCadets(w, player);
        ownerTitans.remove(player.method_5667()); // drop tracking refs; spawned titans stay in the world
        clearLocator(player);
        clearRescueState(stats);
        sendStatus(player, stats);
    }

    /**
     * Only resets the per-player stats; callers must clear the cadetOwners and ownerTitans maps
     * themselves where needed.
     */
    private static void clearRescueState(IPlayerStats stats) {
        stats.setActiveQuest("", "");
        stats.setQuestTitansKilled(0);
        stats.setActiveQuestWall("");
        stats.setRescueTarget(0, 0, 0);
        stats.setRescueArrived(false);
        stats.setRescueTitansRequired(0);
        stats.setRescueCadetsTotal(0);
        stats.setRescueCadetsAlive(0);
        stats.setRescueDeadlineTick(0L);
    }
}
