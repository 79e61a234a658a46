/*
 * Tracks a rifle animation phase per entity id, together with the seconds spent in that phase. set
 * creates a State on first use and resets seconds only when the phase changes. tick adds 0.05 to
 * every State, and clear drops all of them.
 */
package com.zenvavan.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class VillagerRifleAnimTracker {

    @Environment(EnvType.CLIENT)
    public static final class State {

        public int phase = 0;

        public float seconds = 0f;
    }

    private static final Map<Integer, State> STATES = new ConcurrentHashMap<>();

    private VillagerRifleAnimTracker() {}

    public static void set(int entityId, int phase) {
        State st = STATES.computeIfAbsent(entityId, id -> new State());

        // Repeating the same phase keeps seconds running: set(id, 2) followed by set(id, 2) keeps
        // counting, while set(id, 3) restarts at 0.
        if (st.phase != phase) {

            st.phase   = phase;

            st.seconds = 0f;
        }
    }

    public static State get(int entityId) {
        // Returns null for an id that was never set, and for any id after clear.
        return STATES.get(entityId);
    }

    public static void tick() {
        final float dt = 0.05f;
        for (State st : STATES.values()) st.seconds += dt;
    }

    public static void clear() {
        STATES.clear();
    }
}
