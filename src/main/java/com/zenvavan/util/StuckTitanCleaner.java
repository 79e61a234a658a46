/*
 * Periodically removes GrabbingTitan entities that are not near a player. When stuckTitanCleanup
 * is enabled, the END_SERVER_TICK handler counts ticks and scans every level each time an interval
 * completes. isCleanablePureTitan excludes shifters, named, ridden, tagged, owned, sacrificing and
 * otherwise protected titans. The remaining titans are collected first and removed in a second
 * loop.
 */
package com.zenvavan.util;

import com.zenvavan.MaxonConfig;
import com.zenvavan.RoyalTitanInteractHandler;

import daot.GrabbingTitan;
import daot.ShifterTitan;
import daot.VillagerTransformTracker;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

public final class StuckTitanCleaner {

    /**
     * Shared across all levels, and reset only when an interval completes; while cleanup is
     * disabled, the handler returns before incrementing, so the count is frozen.
     */
    private static int tickCounter = 0;

    private StuckTitanCleaner() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!MaxonConfig.get().stuckTitanCleanup) return;

            // Seconds convert at 20 ticks each with a floor of 20 ticks; for example, 30 gives 600
            // and 0 gives 20.
            int interval = Math.max(20, MaxonConfig.get().stuckTitanCleanupIntervalSeconds * 20);
            if (++tickCounter < interval) return;
            tickCounter = 0;

            for (class_3218 level : server.method_3738()) {
                cleanupStuckTitans(level);
            }
        });
    }

    private static void cleanupStuckTitans(class_3218 level) {
        double keepRadius = MaxonConfig.get().stuckTitanKeepRadius;
        double caveRadius = MaxonConfig.get().stuckTitanCaveRadius;
        List<class_1297> doomed = new ArrayList<>();

        for (class_1297 entity : level.method_27909()) {
            if (!isCleanablePureTitan(entity)) continue;

            // Kept while a player is near, unless the titan is underground and beyond the cave radius
            class_1657 nearestPlayer = level.method_18460(entity, keepRadius);
            boolean canSeeSky = level.method_8311(entity.method_24515());
            // A titan with no player within keepRadius is always removed; the caveRadius check
            // measures only against that nearest player.
            if (nearestPlayer != null && (canSeeSky || entity.method_5739(nearestPlayer) <= caveRadius)) continue;

            doomed.add(entity);
        }

        // Removal waits until the scan of method_27909 has finished, so the entity iteration is
        // not changed while it runs.
        for (class_1297 entity : doomed) {
            entity.method_31472();
        }
    }

    private static boolean isCleanablePureTitan(class_1297 entity) {
        if (!(entity instanceof GrabbingTitan)) return false;
        if (entity instanceof ShifterTitan) return false;
        if (entity.method_16914()) return false;
        if (entity.method_5782()) return false;
        if (entity.method_5752().contains("berserk_boss")) return false;
        if (VillagerTransformTracker.getOwnerName(entity) != null) return false;
        if (RoyalTitanInteractHandler.sacrificingTitans.containsKey(entity.method_5667())) return false;

        if (entity instanceof class_1308 mob) {
            if (mob.method_5947()) return false;
            if (mob.method_29504()) return false;
        }

        return true;
    }
}
