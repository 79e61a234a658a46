/*
 * Keeps a concurrent set of entity ids that should glow. update replaces the whole set, clear
 * empties it, and shouldGlow tests membership.
 */
package com.zenvavan.client;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class SmugglerGlowTracker {

    private static final Set<Integer> IDS = ConcurrentHashMap.newKeySet();

    private SmugglerGlowTracker() {}

    /**
     * This replaces the set rather than merging into it, so ids missing from the new collection
     * stop glowing. Duplicate ids collapse into one entry.
     */
    public static void update(Collection<Integer> ids) {
        IDS.clear();
        IDS.addAll(ids);
    }

    public static void clear() {
        IDS.clear();
    }

    public static boolean shouldGlow(int entityId) {
        return IDS.contains(entityId);
    }
}
