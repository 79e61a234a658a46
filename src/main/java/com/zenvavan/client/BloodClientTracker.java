/*
 * Holds each entity's blood overlay stage by id in a concurrent map. Stored stages are capped at
 * 3, and a stage of zero or below removes the entry, so lookups then return 0.
 */
package com.zenvavan.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Client-side per-entity blood overlay stages. 0 = no visible blood. */
@Environment(EnvType.CLIENT)
public final class BloodClientTracker {
    private static final Map<Integer, Integer> STAGES = new ConcurrentHashMap<>();

    private BloodClientTracker() {}

    public static void setStage(int entityId, int stage) {
        if (stage <= 0) STAGES.remove(entityId);
        else STAGES.put(entityId, Math.min(3, stage));
    }

    public static int getStage(int entityId) {
        return STAGES.getOrDefault(entityId, 0);
    }
}
