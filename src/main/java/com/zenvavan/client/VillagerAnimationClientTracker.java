/*
 * Tracks a bite animation time per entity id. startBite sets the time to 0, each tick adds 0.05,
 * and entries are dropped once they pass 1.5417. getBiteTime returns -1 for entities with no
 * running bite.
 */
package com.zenvavan.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class VillagerAnimationClientTracker {
    private static final Map<Integer, Float> biteAnimations = new HashMap<>();

    public static void startBite(int entityId) {
        // Calling this on an entity that is already biting restarts its time at 0.
        biteAnimations.put(entityId, 0.0f);
    }

    public static void tick() {
        final float tickIncrement = 0.05f;
        biteAnimations.replaceAll((id, time) -> time + tickIncrement);
        // Removal runs after the increment, so a bite lasts 30 ticks at about 1.5 and is removed
        // on the 31st tick at about 1.55.
        biteAnimations.values().removeIf(time -> time > 1.5417f);
    }

    public static float getBiteTime(int entityId) {
        return biteAnimations.getOrDefault(entityId, -1.0f);
    }
}
