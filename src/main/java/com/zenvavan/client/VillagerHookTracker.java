/*
 * Holds hook state per entity id in a concurrent map. updateHook inserts or updates an active
 * entry and removes the entry when the hook goes inactive. tick adds 0.05 to every entry's
 * activeSeconds, and getHook returns the entry or null.
 */
package com.zenvavan.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public class VillagerHookTracker {
    public static final Map<Integer, HookData> HOOKS = new ConcurrentHashMap<>();

    @Environment(EnvType.CLIENT)
    public static class HookData {
        public boolean active;
        public class_243 target;
        public float activeSeconds = 0.0f;

        public HookData(boolean active, class_243 target) {
            this.active = active;
            this.target = target;
        }
    }

    public static void updateHook(int entityId, boolean active, class_243 target) {
        if (active) {
            HookData data = HOOKS.get(entityId);

            // Updating an existing entry keeps its activeSeconds, so a retargeted hook keeps
            // counting. Only a removal followed by a re-add starts the count again at 0.
            if (data != null) {
                data.active = true;
                data.target = target;
            } else {
                HOOKS.put(entityId, new HookData(true, target));
            }

        } else {
            // Inactive hooks are removed rather than stored with active false, so getHook returns
            // null for them.
            HOOKS.remove(entityId);
        }
    }

    public static HookData getHook(int entityId) {
        return HOOKS.get(entityId);
    }

    public static void tick() {
        for (HookData data : HOOKS.values()) {
            // At 0.05 per tick, 20 ticks add 1.0.
            data.activeSeconds += 0.05f;
        }
    }
}
