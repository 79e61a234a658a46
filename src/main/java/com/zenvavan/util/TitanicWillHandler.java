/*
 * Grants a skill-gated recovery when a player's ShifterTitan becomes incapacitated. The
 * END_SERVER_TICK handler stores each titan's incapacitated flag by UUID to catch the
 * false-to-true change. maxon$onKnockedOut then checks the owning player's skills and cooldown,
 * starts the stealth and relief windows keyed by that player's UUID, and sends a message. The same
 * handler counts both windows down for online players, removing the titan_stealth tag when stealth
 * ends and stripping strong weakness on each relief tick. The cooldown set here only drops when
 * tickCooldowns is called each tick for the player.
 */
package com.zenvavan.util;

import daot.ShifterTitan;
import daot.network.ModNetworking;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TitanicWillHandler {

    private static final int STEALTH_WINDOW_TICKS = 100;  // 5 seconds

    private static final int RELIEF_WINDOW_TICKS = 1000;  // 50 seconds

    private static final int EXHAUSTION_AMPLIFIER = 4;   // Weakness V

    /**
     * Entries are never removed. A UUID first seen already incapacitated counts as a new knockout,
     * because the default is false.
     */
    private static final Map<UUID, Boolean> wasIncapacitated = new ConcurrentHashMap<>();

    private static final Map<UUID, Integer> stealthTicksLeft = new ConcurrentHashMap<>();

    private static final Map<UUID, Integer> reliefTicksLeft = new ConcurrentHashMap<>();

    private TitanicWillHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {

            for (class_3218 level : server.method_3738()) {
                for (class_1297 entity : level.method_27909()) {
                    if (!(entity instanceof ShifterTitan shifter)) continue;

                    boolean incapacitated = shifter.isIncapacitated();
                    UUID titanUuid = entity.method_5667();
                    boolean previouslyIncapacitated = wasIncapacitated.getOrDefault(titanUuid, false);
                    wasIncapacitated.put(titanUuid, incapacitated);

                    if (incapacitated && !previouslyIncapacitated) {

                        maxon$onKnockedOut(level, entity);
                    }
                }
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();

                Integer stealthLeft = stealthTicksLeft.get(uuid);
                if (stealthLeft != null) {
                    // The knockout sets 100 before this loop runs in the same tick, so the tag is
                    // removed on the 101st handler run; offline players are skipped, so their
                    // countdown pauses.
                    if (stealthLeft <= 0) {

                        player.method_5738("titan_stealth");
                        stealthTicksLeft.remove(uuid);

                    } else {
                        stealthTicksLeft.put(uuid, stealthLeft - 1);
                    }
                }

                Integer reliefLeft = reliefTicksLeft.get(uuid);
                if (reliefLeft != null) {
                    // While relief is above 0, strong weakness is cleared on every tick, not only
                    // at the knockout.
                    if (reliefLeft <= 0) {
                        reliefTicksLeft.remove(uuid);
                    } else {

                        maxon$clearExhaustion(player);
                        reliefTicksLeft.put(uuid, reliefLeft - 1);
                    }
                }
            }
        });
    }

    private static void maxon$onKnockedOut(class_3218 level, class_1297 titan) {
        // The map keys and the player lookup both use this UUID, so it must be the owning player's
        // UUID.
        UUID shifterUuid = maxon$getShifterUuid(titan);
        if (shifterUuid == null) return;

        class_3222 player = level.method_8503().method_3760().method_14602(shifterUuid);
        if (player == null) return;

        IPlayerStats stats = (IPlayerStats) player;

        if (!stats.hasSkill("titanic_will_1")) return;

        if (stats.getTitanicWillCooldown() > 0) return;

        // Converted to ticks: 3000 s becomes 60000 ticks, and the titanic_will_2 skill halves that
        // to 30000.
        int cooldownSeconds = stats.hasSkill("titanic_will_2") ? 1500 : 3000;
        stats.setTitanicWillCooldown(cooldownSeconds * 20);

        player.method_5780("titan_stealth");
        stealthTicksLeft.put(shifterUuid, STEALTH_WINDOW_TICKS);

        reliefTicksLeft.put(shifterUuid, RELIEF_WINDOW_TICKS);
        maxon$clearExhaustion(player);

        ModNetworking.fillStamina(player.method_5667());

        player.method_7353(
                class_2561.method_43471("message.zenvavan.titanic_will.ready")
                        .method_27692(class_124.field_1065),
                true);
    }

    private static void maxon$clearExhaustion(class_3222 player) {
        class_1293 weakness = player.method_6112(class_1294.field_5911);
        // Only weakness at amplifier 4 or higher is removed; weaker levels are left in place.
        if (weakness != null && weakness.method_5578() >= EXHAUSTION_AMPLIFIER) {
            player.method_6016(class_1294.field_5911);
        }
    }

    private static UUID maxon$getShifterUuid(class_1297 titan) {
        try {
            // Looks up a public getShifterUUID on the runtime class; any exception or non-UUID
            // result yields null, which makes maxon$onKnockedOut do nothing.
            Method getShifterUuid = titan.getClass().getMethod("getShifterUUID");
            Object result = getShifterUuid.invoke(titan);
            return result instanceof UUID uuid ? uuid : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void tickCooldowns(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        // Decrements by one per call and stops at 0.
        if (stats.getTitanicWillCooldown() > 0) {
            stats.setTitanicWillCooldown(stats.getTitanicWillCooldown() - 1);
        }
    }
}
