/*
 * Keeps a per-UUID elapsed tick count for paused curses and persists it. Each count is written as
 * a compound holding "uuid" and "elapsed", and all of them go into one list under "paused_curses".
 * load rebuilds the map from that same list, and get looks up the instance by a fixed name through
 * the server.
 */
package com.zenvavan.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class YmirCursePauseData extends class_18 {
    /**
     * Holds one entry per UUID, so setting a UUID again overwrites its earlier count.
     */
    private final Map<UUID, Long> pausedTimes = new HashMap<>();

    public void setPausedTime(UUID uuid, long elapsedTicks) {
        pausedTimes.put(uuid, elapsedTicks);
        // method_80 runs after every put, even when the stored value did not change.
        method_80();
    }

    /**
     * Returns null when no count is stored, which is why the type is a boxed Long.
     */
    public Long getPausedTime(UUID uuid) {
        return pausedTimes.get(uuid);
    }

    public void removePausedTime(UUID uuid) {
        // method_80 runs only when an entry was removed, so removing an absent UUID does nothing.
        if (pausedTimes.remove(uuid) != null) {
            method_80();
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, Long> entry : pausedTimes.entrySet()) {
            class_2487 nbt = new class_2487();
            nbt.method_25927("uuid", entry.getKey());
            nbt.method_10544("elapsed", entry.getValue());
            list.add(nbt);
        }
        tag.method_10566("paused_curses", list);
        return tag;
    }

    public static YmirCursePauseData load(class_2487 tag, class_7225.class_7874 registries) {
        YmirCursePauseData data = new YmirCursePauseData();
        class_2499 list = tag.method_10554("paused_curses", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            // A later entry with the same uuid replaces an earlier one.
            data.pausedTimes.put(nbt.method_25926("uuid"), nbt.method_10537("elapsed"));
        }
        return data;
    }

    /**
     * Uses the same name string on every call and passes the constructor and load as factories.
     */
    public static YmirCursePauseData get(MinecraftServer server) {
        return (YmirCursePauseData) server.method_30002().method_17983().method_17924(
                new class_18.class_8645(
                        YmirCursePauseData::new,
                        YmirCursePauseData::load,
                        (class_4284) null
                ),
                "maxonservaddon_ymir_pause"
        );
    }
}
