/*
 * Runs a server-side quick-time escape for players grabbed by hostile mobs, with all per-player
 * state held in static concurrent collections keyed by player UUID. A tick handler detects a grab,
 * either by an entity tag or by riding an entity whose class name contains "Grab", and locks the
 * selected hotbar slot while it lasts. startEscapeQte opens a session, subject to mastery, held
 * item, owner and usage limits, and tells the client to show it. Hit packets from the client reach
 * processHit, which ends the session after enough successes or failures. The tick handler also
 * drops any session whose player, titan or hold is gone, and deaths and waking up reset the state.
 */
package com.zenvavan;

import com.zenvavan.network.HitQteKeyPayload;
import com.zenvavan.network.StartHostileQtePayload;
import com.zenvavan.network.StopHostileQtePayload;
import com.zenvavan.util.IPlayerStats;

import daot.BladeItem;
import daot.ModSounds;
import daot.VillagerTransformTracker;
import daot.network.EffectPayload;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2735;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5904;

public class HostileQteHandler {

    /**
     * Progress of one escape attempt: the player escapes after requiredHits successes, or the
     * attempt fails after maxFails misses; with the defaults, five hits before three misses.
     */
    public static class EscapeSession {
        public class_1588 titan;
        public int requiredHits = 5;
        public int currentHits = 0;
        public int maxFails = 3;
        public int failedHits = 0;
    }

    /**
     * At most one session per player; a ConcurrentHashMap lets the tick loop remove entries while
     * iterating over it.
     */
    public static final Map<UUID, EscapeSession> activeEscapes = new ConcurrentHashMap<>();
    /**
     * Attempts made since the last long cooldown expired; cleared on death and on waking.
     */
    public static final Map<UUID, Integer> qteUsageCount = new ConcurrentHashMap<>();
    /**
     * Game time at which the lockout armed by the third attempt ends.
     */
    public static final Map<UUID, Long> qteLongCooldowns = new ConcurrentHashMap<>();
    /**
     * World game time at which post-escape immunity ends.
     */
    public static final Map<UUID, Long> grabImmunityEnds = new ConcurrentHashMap<>();
    /**
     * Hotbar slot the player had selected when the grab began.
     */
    public static final Map<UUID, Integer> lockedHotbarSlots = new ConcurrentHashMap<>();
    /**
     * Grab state as of the previous tick, compared against the current state to detect when a grab
     * starts and ends.
     */
    public static final Set<UUID> currentlyGrabbed = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> eligibleForQte = ConcurrentHashMap.newKeySet();

    /**
     * Returns false when there is no entry; otherwise true only while world time is strictly below
     * the stored end.
     */
    public static boolean hasGrabImmunity(class_3222 player) {
        Long ends = grabImmunityEnds.get(player.method_5667());
        return ends != null && player.method_51469().method_8510() < ends;
    }

    /**
     * Sixty ticks, about three seconds: at time 1000 the immunity holds through tick 1059.
     */
    public static void giveGrabImmunity(class_3222 player) {
        grabImmunityEnds.put(player.method_5667(), player.method_51469().method_8510() + 60L);
    }

    /**
     * Only the main hand counts; a BladeItem or one of three vanilla items qualifies.
     */
    private static boolean hasValidSword(class_3222 player) {
        class_1792 item = player.method_6047().method_7909();
        return item instanceof BladeItem
            || item == class_1802.field_8371
            || item == class_1802.field_8802
            || item == class_1802.field_22022;
    }

    /**
     * Uses reflection so any titan class exposing public isEating and getEatingTarget methods
     * works; the target must be this exact player object.
     */
    private static boolean isStillHeldBy(class_3222 player, class_1588 titan) {
        try {
            Method isEatingMethod = titan.getClass().getMethod("isEating");
            Method getEatingTargetMethod = titan.getClass().getMethod("getEatingTarget");
            boolean isEating = (Boolean) isEatingMethod.invoke(titan);
            return isEating && getEatingTargetMethod.invoke(titan) == player;
        } catch (Exception e) {
            // Titan type without the eating API: fall back to the grab tag or a grab vehicle
            return player.method_5752().contains("dannys-aot:being_grabbed")
                || (player.method_5854() != null
                    && player.method_5854().getClass().getSimpleName().contains("Grab"));
        }
    }

    /**
     * Each guard returns silently, so no attempt is counted for a player without mastery or a
     * qualifying item, or one already in a session.
     */
    public static void startEscapeQte(class_3222 player, class_1588 titan) {
        if (!((IPlayerStats) player).hasUngrabingMastery()) return;
        if (!hasValidSword(player)) return;
        if (activeEscapes.containsKey(player.method_5667())) return;
        if (titan.method_29504()) return;

        // Titans whose recorded owner matches the player's profile name never start an escape.
        String owner = VillagerTransformTracker.getOwnerName(titan);
        if (owner != null && owner.equals(player.method_7334().getName())) return;

        long currentTick = player.method_51469().method_8510();

        // While a cooldown runs, the method returns before counting; once it has expired, the
        // entry is dropped and the count restarts from zero.
        if (qteLongCooldowns.containsKey(player.method_5667())) {
            if (currentTick < qteLongCooldowns.get(player.method_5667())) return;
            qteLongCooldowns.remove(player.method_5667());
            qteUsageCount.put(player.method_5667(), 0);
        }

        // The count is raised before the cap check, so attempts 1 to 3 open sessions.
        int uses = qteUsageCount.getOrDefault(player.method_5667(), 0) + 1;
        qteUsageCount.put(player.method_5667(), uses);
        if (uses > 3) return;

        EscapeSession session = new EscapeSession();
        session.titan = titan;
        activeEscapes.put(player.method_5667(), session);

        ServerPlayNetworking.send(player, new StartHostileQtePayload());

        // The third attempt still opens a session but arms a 2400-tick lockout from now, so the
        // next attempt after it restarts at 1.
        if (uses == 3) {
            qteLongCooldowns.put(player.method_5667(), currentTick + 2400L);
            player.method_7353(class_2561.method_43471("message.zenvavan.qte.last_chance")
                .method_27692(class_124.field_1054), true);
        } else {
            player.method_7353(class_2561.method_43469("message.zenvavan.qte.used", uses)
                .method_27692(class_124.field_1054), true);
        }
    }

    /**
     * Does nothing unless a session exists, so hits arriving after the session ended are ignored.
     */
    public static void processHit(class_3222 player, boolean isSuccess) {
        EscapeSession session = activeEscapes.get(player.method_5667());
        if (session == null) return;

        if (isSuccess) {
            session.currentHits++;

            class_3218 serverLevel = (class_3218) player.method_37908();
            class_2388 bloodParticle = new class_2388(
                class_2398.field_11217,
                class_2246.field_10002.method_9564()
            );
            // Spawns 40 block particles around chest height, spread 0.4 on each axis.
            serverLevel.method_14199(bloodParticle,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                40, 0.4, 0.4, 0.4, 0.1);

            EffectPayload bloodPayload = new EffectPayload("blood",
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1.0f);
            ServerPlayNetworking.send(player, bloodPayload);
            // The tracking lookup by block position can include the player themself, so their UUID
            // is skipped and they get the effect only once.
            for (class_3222 trackingPlayer :
                    PlayerLookup.tracking(serverLevel, player.method_24515())) {
                if (!trackingPlayer.method_5667().equals(player.method_5667())) {
                    ServerPlayNetworking.send(trackingPlayer, bloodPayload);
                }
            }

            class_3414[] slashSounds = {
                ModSounds.SLASH1,
                ModSounds.SLASH2,
                ModSounds.SLASH3
            };
            class_3414 slash =
                slashSounds[player.method_59922().method_43048(slashSounds.length)];
            // Pitch falls in the range 0.9 to 1.0.
            float pitch = 0.9f + player.method_59922().method_43057() * 0.1f;
            serverLevel.method_43128(null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                slash, class_3419.field_15248, 8.0f, pitch);

            // The session is removed first so that further hit packets do nothing; an empty title
            // clears the on-screen prompt.
            if (session.currentHits >= session.requiredHits) {
                activeEscapes.remove(player.method_5667());
                player.field_13987.method_14364(
                    new class_5904(class_2561.method_43473()));
                player.method_7353(class_2561.method_43471("message.zenvavan.qte.escaped")
                    .method_27692(class_124.field_1060), true);

                player.method_5848();
                // Prefers the titan's own eye-hurt reaction; if the method is missing or fails,
                // the titan takes 15 damage from one of its damage sources instead.
                try {
                    Method triggerEyeHurt = session.titan.getClass().getMethod("triggerEyeHurt");
                    triggerEyeHurt.invoke(session.titan);
                } catch (Exception e) {
                    session.titan.method_5643(session.titan.method_48923().method_48830(), 15.0f);
                }

                // Immunity comes before the stop packet, so the escaped player cannot be grabbed
                // again during the next 60 ticks.
                giveGrabImmunity(player);
                ServerPlayNetworking.send(player, new StopHostileQtePayload());
            }
        } else {
            // A failure only ends the session; the player remains held.
            session.failedHits++;
            if (session.failedHits >= session.maxFails) {
                activeEscapes.remove(player.method_5667());
                player.field_13987.method_14364(
                    new class_5904(
                        class_2561.method_43471("message.zenvavan.qte.failed")
                            .method_27692(class_124.field_1079))
                );
                ServerPlayNetworking.send(player, new StopHostileQtePayload());
            }
        }
    }

    public static void register() {
        // Runs when a player object is copied; with alive false (a respawn after death), every
        // per-player entry is cleared.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            if (!alive) {
                UUID uuid = oldPlayer.method_5667();
                qteUsageCount.remove(uuid);
                qteLongCooldowns.remove(uuid);
                activeEscapes.remove(uuid);
                currentlyGrabbed.remove(uuid);
                eligibleForQte.remove(uuid);
                grabImmunityEnds.remove(uuid);
                lockedHotbarSlots.remove(uuid);
            }
        });

        // Waking clears attempts, lockout and immunity but leaves any active session or grab state
        // alone.
        EntitySleepEvents.STOP_SLEEPING.register((entity, sleepingPos) -> {
            if (entity instanceof class_3222 player) {
                UUID uuid = player.method_5667();
                qteUsageCount.remove(uuid);
                qteLongCooldowns.remove(uuid);
                grabImmunityEnds.remove(uuid);
                player.method_7353(class_2561.method_43471("message.zenvavan.qte.slept_reset")
                    .method_27692(class_124.field_1060), true);
            }
        });

        // First pass compares each online player's grab state with the previous tick to handle
        // grab start, ongoing grab and release.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                boolean hasGrabTag = player.method_5752().contains("dannys-aot:being_grabbed");
                boolean isRidingGrab = player.method_5854() != null
                    && player.method_5854().getClass().getSimpleName().contains("Grab");
                boolean isGrabbed = hasGrabTag || isRidingGrab;
                boolean wasGrabbed = currentlyGrabbed.contains(player.method_5667());

                if (isGrabbed && !wasGrabbed) {
                    currentlyGrabbed.add(player.method_5667());
                    eligibleForQte.add(player.method_5667());
                    // The slot is captured only on the first grabbed tick, so later slot changes
                    // are undone rather than recorded.
                    lockedHotbarSlots.put(player.method_5667(), player.method_31548().field_7545);
                } else if (isGrabbed && wasGrabbed) {
                    // Keep the hotbar slot fixed while the player is grabbed
                    Integer lockedSlot = lockedHotbarSlots.get(player.method_5667());
                    // Restores the slot on the server and sends the selection packet so the
                    // client's hotbar matches.
                    if (lockedSlot != null && player.method_31548().field_7545 != lockedSlot) {
                        player.method_31548().field_7545 = lockedSlot;
                        player.field_13987.method_14364(new class_2735(lockedSlot));
                    }
                } else if (!isGrabbed && wasGrabbed) {
                    currentlyGrabbed.remove(player.method_5667());
                    eligibleForQte.remove(player.method_5667());
                    lockedHotbarSlots.remove(player.method_5667());
                }
            }

            // Second pass ends sessions that can no longer continue; the stop packet is sent only
            // when the player is still online.
            for (Map.Entry<UUID, EscapeSession> entry : activeEscapes.entrySet()) {
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                EscapeSession session = entry.getValue();

                boolean stillGrabbed = player != null && isStillHeldBy(player, session.titan);

                if (player == null || session.titan.method_29504() || !stillGrabbed) {
                    activeEscapes.remove(entry.getKey());
                    if (player != null) {
                        ServerPlayNetworking.send(player, new StopHostileQtePayload());
                    }
                }
            }
        });

        // Packets are handled off the main thread, so processHit is scheduled on the server
        // thread, where it cannot race the tick handler.
        ServerPlayNetworking.registerGlobalReceiver(HitQteKeyPayload.TYPE, (payload, context) -> {
            context.server().execute(() -> processHit(context.player(), payload.success()));
        });
    }
}
