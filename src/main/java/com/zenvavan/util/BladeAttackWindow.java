package com.zenvavan.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

/**
 * Tracks, per player, the world tick at which they last started a blade attack.
 * The attack counts as still in progress for WINDOW_TICKS ticks afterwards;
 * expired entries are dropped on the next check.
 */
public final class BladeAttackWindow {
    /**
     * 60 ticks is three seconds at 20 ticks per second.
     */
    private static final long WINDOW_TICKS = 60L;
    /**
     * Entries are removed only by isSwinging, so a player who is never checked again keeps an
     * entry.
     */
    private static final Map<UUID, Long> lastAttackTick = new ConcurrentHashMap<>();

    private BladeAttackWindow() {}

    public static void mark(class_1657 player) {
        lastAttackTick.put(player.method_5667(), player.method_37908().method_8510());
    }

    public static boolean isSwinging(class_1657 player) {
        Long started = lastAttackTick.get(player.method_5667());
        if (started == null) return false;
        long now = player.method_37908().method_8510();
        // The window is inclusive: an attack marked at tick 100 counts through tick 160. A current
        // tick below the stored one also ends the window and drops the entry.
        if (now - started <= WINDOW_TICKS && now >= started) return true;
        lastAttackTick.remove(player.method_5667());
        return false;
    }
}
