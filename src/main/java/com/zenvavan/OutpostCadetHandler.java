/*
 * Every CHECK_INTERVAL server ticks, tagged cadets near each online player get a turn to shoot.
 * spawnCadet places a cadet and tags it with CADET_TAG, which is the only test tick uses to find
 * cadets. The cadet also gets a group tag, armor and a rifle with 8 loaded rounds. On its turn,
 * tickCadet checks the cadet's cooldown in nextShotAt and picks the nearest living entity whose
 * registry path contains "eye" and has a clear ray. The cadet then turns toward that target and
 * either reloads or fires one round. The cooldown map and the tick counter are static, so all
 * worlds and cadets share them.
 */
package com.zenvavan;

import com.zenvavan.item.MarleyanRifleItem;

import daot.DannysAot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Кадеты аванпостов стреляют из винтовки по ближайшим «глазам» в радиусе 40 блоков,
 * если до цели есть чистая линия выстрела.
 */
public final class OutpostCadetHandler {

    /**
     * Every cadet gets this tag when it spawns. If a cadet loses the tag, tick no longer selects
     * it, and it stops shooting.
     */
    public static final String CADET_TAG = "outpost_cadet";

    /**
     * CADET_SEARCH_RANGE is 16 blocks wider than FIRE_RANGE, so a cadet up to 56 blocks from a
     * player can still shoot eyes up to 40 blocks from itself.
     */
    private static final double FIRE_RANGE = 40.0;
    private static final double CADET_SEARCH_RANGE = 56.0;
    private static final float DAMAGE = 10.0f;
    /**
     * Cooldowns are only checked every CHECK_INTERVAL ticks. A 50-tick wait therefore ends at the
     * first check on or after the ready time.
     */
    private static final int SHOT_INTERVAL_TICKS = 50;
    private static final int RELOAD_TICKS = 80;
    private static final int CHECK_INTERVAL = 10;

    /**
     * Maps a cadet UUID to the world time when it may act again. Entries are never removed per
     * cadet, so tick clears the whole map once it has more than 512 entries. That also resets
     * every cooldown at once.
     */
    private static final Map<UUID, Long> nextShotAt = new HashMap<>();
    private static int tickCounter = 0;

    private OutpostCadetHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(OutpostCadetHandler::tick);
    }

    /**
     * Returns without doing anything if entity creation gives null. Otherwise it faces the cadet
     * in a random direction from 0 to 360 degrees and adds it to the level.
     */
    public static void spawnCadet(net.minecraft.class_3218 level, net.minecraft.class_2338 pos, String groupTag) {
        class_1646 cadet = class_1299.field_6077.method_5883(level);
        if (cadet == null) return;
        cadet.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        cadet.method_7195(cadet.method_7231().method_16921(class_3852.field_17062));
        cadet.method_5971();
        cadet.method_5780(CADET_TAG);
        cadet.method_5780(groupTag);
        cadet.method_5673(class_1304.field_6174, new class_1799(DannysAot.UNIFORM));
        cadet.method_5673(class_1304.field_6166, new class_1799(DannysAot.ODM_BOOTS));
        // Кадеты получают заряженную винтовку (8 патронов)
        net.minecraft.class_1799 cadetRifle = new net.minecraft.class_1799(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM);
        MarleyanRifleItem.setLoadedRounds(cadetRifle, 8);
        cadet.method_5673(class_1304.field_6173, cadetRifle);
        cadet.method_5946(class_1304.field_6174, 0.0f);
        cadet.method_5946(class_1304.field_6166, 0.0f);
        cadet.method_5946(class_1304.field_6173, 0.0f);
        cadet.method_36456(level.method_8409().method_43057() * 360.0f);
        level.method_8649(cadet);
    }

    private static void tick(net.minecraft.server.MinecraftServer server) {
        // Ticks 1 to 9 return early. On the 10th tick the counter resets and the scan runs.
        if (++tickCounter < CHECK_INTERVAL) return;
        tickCounter = 0;
        if (nextShotAt.size() > 512) nextShotAt.clear();

        // A cadet near two players is visited twice in one pass. If the first visit stored a
        // cooldown, the second visit returns early.
        for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
            if (!(player.method_37908() instanceof net.minecraft.class_3218 level)) continue;
            class_238 box = player.method_5829().method_1014(CADET_SEARCH_RANGE);
            List<class_1646> cadets = level.method_8390(class_1646.class, box,
                v -> v.method_5805() && v.method_5752().contains(CADET_TAG));
            for (class_1646 cadet : cadets) tickCadet(level, cadet);
        }
    }

    private static void tickCadet(net.minecraft.class_3218 level, class_1646 cadet) {
        net.minecraft.class_1799 item = cadet.method_6118(class_1304.field_6173);
        if (!item.method_31574(MaxonDaotAddon.MARLEYAN_RIFLE_ITEM)) return;

        long now = level.method_8510();
        Long ready = nextShotAt.get(cadet.method_5667());
        // No entry means the cadet has never acted, or the map was just cleared, so it may act
        // now.
        if (ready != null && now < ready) return;

        net.minecraft.class_1297 eyeTarget = findEye(level, cadet);
        if (eyeTarget == null) return;
        lookAt(cadet, eyeTarget);

        // Клип пуст? — быстрая (полная) смена обоймы + звук
        if (MarleyanRifleItem.getLoadedRounds(item) <= 0) {
            MarleyanRifleItem.setLoadedRounds(item, 8);
            playSound(level, cadet, com.zenvavan.sound.ModSounds.RIFLE_FULL_RELOAD, 1.0f);
            nextShotAt.put(cadet.method_5667(), now + RELOAD_TICKS);
            return;
        }
        // Расходуем один заряд и стреляем + звук выстрела
        MarleyanRifleItem.setLoadedRounds(item, MarleyanRifleItem.getLoadedRounds(item) - 1);
        eyeTarget.method_5643(level.method_48963().method_48812(cadet), DAMAGE);
        // The particle spot is the target's position raised by half its height, the same point
        // hasClearShot aims at.
        class_243 spot = eyeTarget.method_19538().method_1031(0.0, eyeTarget.method_17682() * 0.5, 0.0);
        playSound(level, cadet, com.zenvavan.sound.ModSounds.RIFLE_SHOOT, 1.0f);
        level.method_14199(class_2398.field_11251,
            spot.field_1352, spot.field_1351, spot.field_1350,
            3, 0.05, 0.05, 0.05, 0.01);
        nextShotAt.put(cadet.method_5667(), now + SHOT_INTERVAL_TICKS);
    }

    private static net.minecraft.class_1297 findEye(net.minecraft.class_3218 level, class_1646 cadet) {
        net.minecraft.class_1297 best = null;
        double bestDist = Double.MAX_VALUE;
        class_238 box = cadet.method_5829().method_1014(FIRE_RANGE);
        for (net.minecraft.class_1297 entity : level.method_8333(cadet, box, e -> {
            if (!e.method_5805()) return false;
            class_2960 id = net.minecraft.class_7923.field_41177.method_10221(e.method_5864());
            return id != null && id.method_12832().contains("eye");
        })) {
            double dist = cadet.method_5858(entity);
            // The ray test runs only for candidates closer than the current best, so a far entity
            // never costs a raycast once a nearer clear one is found.
            if (dist < bestDist && hasClearShot(level, cadet, entity)) {
                bestDist = dist;
                best = entity;
            }
        }
        return best;
    }

    private static boolean hasClearShot(net.minecraft.class_3218 level, class_1646 cadet, net.minecraft.class_1297 eye) {
        class_243 from = cadet.method_33571();
        class_243 to = eye.method_19538().method_1031(0.0, eye.method_17682() * 0.5, 0.0);
        class_3965 hit = level.method_17742(new class_3959(
            from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, cadet));
        // The shot counts as clear whenever the ray's hit type differs from field_1332.
        return hit.method_17783() != class_239.class_240.field_1332;
    }

    private static void lookAt(class_1646 cadet, net.minecraft.class_1297 target) {
        double dx = target.method_23317() - cadet.method_23317();
        double dz = target.method_23321() - cadet.method_23321();
        // atan2 measures the angle from the +x axis, and subtracting 90 turns it into yaw. For
        // example, dx=0 and dz=5 gives 90−90 = 0, and dx=5 and dz=0 gives −90. Pitch is never
        // changed.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        cadet.method_36456(yaw);
        cadet.method_5636(yaw);
        cadet.method_5847(yaw);
    }

    private static void playSound(net.minecraft.class_3218 level, class_1646 cadet,
                                   net.minecraft.class_3414 sound, float volume) {
        // Plays at the cadet's position with pitch 1.0, with null passed as the player argument.
        level.method_43128(null, cadet.method_23317(), cadet.method_23318(), cadet.method_23321(),
                sound, net.minecraft.class_3419.field_15251, volume, 1.0f);
    }
}
