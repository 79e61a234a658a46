/*
 * Runs a server-side button-mash escape for players caught by a titan's grab entity. At the end of
 * each server tick it first scans online players. A player whose vehicle class name contains
 * "Grab" and one of four variant words gets a session in activeShifterQtes, keyed by UUID, and
 * dismounting ends it. A second pass over the map holds each session's titan in place, keeps it
 * protecting through a reflected setProtecting call, decays progress and counts down the timeout.
 * handleQtePress uses the same map to advance progress on alternating keys and to end the session
 * on success, while the client only receives JawQteStatePayload updates and action-bar text.
 */
package com.zenvavan;

import com.zenvavan.network.JawQteStatePayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Shifter Grab QTE, run on the server.
 *
 * When a player mounts one of the shifter grab variants, the QTE session is
 * created on the server, the real titan is held in place and set protecting,
 * and the client only receives JawQteStatePayload to render the progress bar.
 */
public class ShifterGrabQteHandler {

    /**
     * Per-player state for one grab, changed in place by both the tick loop and handleQtePress.
     */
    public static class ShifterQteSession {
        public net.minecraft.class_1309 realTitan;
        public net.minecraft.class_1297 grabEntity;
        public boolean hasBlade;
        /**
         * Correct presses needed to escape; since requiredKey alternates, 20 means ten presses of
         * each key.
         */
        public int requiredClicks = 20;
        public int currentClicks = 0;
        /**
         * Key the next press must match; it flips 0, 1, 0, ... after each correct press, starting
         * at 0.
         */
        public int requiredKey = 0;
        /**
         * Counts down once per tick and is never refilled by presses, so all 20 presses must land
         * within 100 ticks, five seconds at 20 ticks per second.
         */
        public int ticksRemaining = 100;
        /**
         * Ticks since the last correct press or the last decay step; reaching 20 costs one click.
         */
        public int decayTimer = 0;
    }

    /**
     * Shared between the tick handler and handleQtePress; ConcurrentHashMap lets the tick pass
     * remove entries while it iterates the entry set.
     */
    public static final Map<UUID, ShifterQteSession> activeShifterQtes = new ConcurrentHashMap<>();

    /**
     * Adds a tick listener on each call, so it is meant to run once at startup; a second call
     * would double every countdown.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                net.minecraft.class_1297 vehicle = player.method_5854();
                // Grab detection rests only on the simple class name, so any vehicle class whose
                // name contains "Grab" counts as riding here, though only four variants start a
                // session below.
                boolean isRidingGrab = vehicle != null
                        && vehicle.getClass().getSimpleName().contains("Grab");

                UUID pUuid = player.method_5667();

                // ── Player dismounted the grab ──
                if (!isRidingGrab) {
                    // Removed every tick for every player not riding a grab, so the success tag
                    // added by handleQtePress lasts only while the player stays mounted.
                    player.method_5738("shifter_qte_success");

                    // remove both reads and clears the session, so the cleanup below runs once per
                    // dismount.
                    ShifterQteSession session = activeShifterQtes.remove(pUuid);
                    if (session != null) {
                        ServerPlayNetworking.send(player, new JawQteStatePayload(false, 0, 0));
                        // An empty overlay message clears the action-bar prompt.
                        player.method_7353(net.minecraft.class_2561.method_43473(), true);

                        // A titan class without a public setProtecting(boolean) throws inside the
                        // reflection, and the exception is swallowed; the same pattern recurs
                        // wherever protection is toggled.
                        if (session.realTitan != null) {
                            try {
                                java.lang.reflect.Method setProtecting = session.realTitan.getClass().getMethod("setProtecting", boolean.class);
                                setProtecting.invoke(session.realTitan, false);
                            } catch (Exception ignored) {}
                        }
                    }
                    continue;
                }

                // ── Player is riding a grab — create QTE session if not exists ──
                if (!activeShifterQtes.containsKey(pUuid)) {
                    String grabName = vehicle.getClass().getSimpleName();
                    // A class named ArmoredGrab passes, for example, while a Grab class without
                    // any of these four words counts as riding but never gets a session.
                    if (grabName.contains("Armored") || grabName.contains("Beast")
                            || grabName.contains("Female") || grabName.contains("Attack")) {

                        // Get the real titan reference from the grab entity
                        net.minecraft.class_1309 parentTitan = null;
                        // If the grab class has no public getParentTitan, or the call returns
                        // null, no session is made, and the lookup is retried every tick the
                        // player stays mounted.
                        try {
                            java.lang.reflect.Method getParent = vehicle.getClass().getMethod("getParentTitan");
                            parentTitan = (net.minecraft.class_1309) getParent.invoke(vehicle);
                        } catch (Exception ignored) {}

                        if (parentTitan != null) {
                            // A blade in either hand enables mashing; without one the session
                            // still holds the titan, but handleQtePress ignores all input until
                            // the timeout.
                            boolean hasBlade = player.method_6047().method_7909() instanceof daot.BladeItem
                                    || player.method_6079().method_7909() instanceof daot.BladeItem;

                            ShifterQteSession session = new ShifterQteSession();
                            session.realTitan = parentTitan;
                            session.grabEntity = vehicle;
                            session.hasBlade = hasBlade;
                            activeShifterQtes.put(pUuid, session);

                            if (hasBlade) {
                                player.method_7353(
                                        net.minecraft.class_2561.method_43471("message.zenvavan.shifter_grab.mash_keys")
                                                .method_27695(net.minecraft.class_124.field_1061, net.minecraft.class_124.field_1067),
                                        true);
                                // Opens the client bar at 0 clicks with key 0 required; the
                                // no-blade branch sends no payload, so no bar appears.
                                ServerPlayNetworking.send(player, new JawQteStatePayload(true, session.currentClicks, session.requiredKey));
                            } else {
                                player.method_7353(
                                        net.minecraft.class_2561.method_43471("message.zenvavan.shifter_grab.no_blades")
                                                .method_27692(net.minecraft.class_124.field_1079),
                                        true);
                            }
                        }
                    }
                }
            }

            // ── Tick all active sessions ──
            for (java.util.Map.Entry<UUID, ShifterQteSession> entry : activeShifterQtes.entrySet()) {
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                ShifterQteSession session = entry.getValue();
                // A logged-out player, a missing titan or a dead titan drops the session at once,
                // skipping decay and timeout.
                if (player == null || session.realTitan == null || session.realTitan.method_29504()) {
                    activeShifterQtes.remove(entry.getKey());
                    if (player != null) {
                        ServerPlayNetworking.send(player, new JawQteStatePayload(false, 0, 0));
                        player.method_7353(net.minecraft.class_2561.method_43473(), true);
                    }
                    // Protection is only switched off on a titan that is still alive.
                    if (session.realTitan != null && !session.realTitan.method_29504()) {
                        try {
                            java.lang.reflect.Method setProtecting = session.realTitan.getClass().getMethod("setProtecting", boolean.class);
                            setProtecting.invoke(session.realTitan, false);
                        } catch (Exception ignored) {}
                    }
                    continue;
                }

                // Hold the titan in place every tick
                session.realTitan.method_18800(0, session.realTitan.method_18798().field_1351, 0);
                session.realTitan.method_36456(session.realTitan.field_5982);
                session.realTitan.method_36457(session.realTitan.field_6004);

                try {
                    // Protection is set again every tick, so anything else that clears it is
                    // overridden on the next tick.
                    java.lang.reflect.Method setProtecting = session.realTitan.getClass().getMethod("setProtecting", boolean.class);
                    setProtecting.invoke(session.realTitan, true);
                } catch (Exception ignored) {}

                // Decay
                if (session.hasBlade) {
                    // After a correct press resets decayTimer, 20 idle ticks drop 7 clicks to 6
                    // and resend the bar, for example; at 0 clicks nothing is sent.
                    session.decayTimer++;
                    if (session.decayTimer >= 20) {
                        session.decayTimer = 0;
                        if (session.currentClicks > 0) {
                            session.currentClicks--;
                            ServerPlayNetworking.send(player, new JawQteStatePayload(true, session.currentClicks, session.requiredKey));
                        }
                    }
                }

                // Timeout → QTE failed
                session.ticksRemaining--;
                // Uses player directly because an offline player already left through the continue
                // above.
                if (session.ticksRemaining <= 0) {
                    activeShifterQtes.remove(entry.getKey());
                    ServerPlayNetworking.send(player, new JawQteStatePayload(false, 0, 0));
                    player.method_7353(net.minecraft.class_2561.method_43473(), true);
                    // Only blade holders see the failure message; a no-blade session ends
                    // silently.
                    if (session.hasBlade) {
                        player.method_7353(
                                net.minecraft.class_2561.method_43471("message.zenvavan.qte.failed")
                                        .method_27692(net.minecraft.class_124.field_1079),
                                true);
                    }
                    try {
                        java.lang.reflect.Method setProtecting = session.realTitan.getClass().getMethod("setProtecting", boolean.class);
                        setProtecting.invoke(session.realTitan, false);
                    } catch (Exception ignored) {}
                }
            }
        });
    }

    /**
     * Processes a QTE key press from a player riding a shifter grab.
     */
    public static void handleQtePress(class_3222 player, int key) {
        // Only accept QTE input from players with an active session
        ShifterGrabQteHandler.ShifterQteSession session = activeShifterQtes.get(player.method_5667());
        // Sessions without a blade never progress, so their input is dropped here.
        if (session == null || !session.hasBlade) return;

        // A wrong key is ignored without penalty: requiredKey and decayTimer stay unchanged.
        if (key == session.requiredKey) {
            session.currentClicks++;
            session.requiredKey = (session.requiredKey == 0) ? 1 : 0;
            // A correct press restarts the 20-tick decay window.
            session.decayTimer = 0;

            // With the default of 20, the twentieth correct press ends the session here instead of
            // sending a progress update.
            if (session.currentClicks >= session.requiredClicks) {
                activeShifterQtes.remove(player.method_5667());
                ServerPlayNetworking.send(player, new JawQteStatePayload(false, 0, 0));
                player.method_7353(net.minecraft.class_2561.method_43473(), true);
                player.method_7353(
                        net.minecraft.class_2561.method_43471("message.zenvavan.shifter_grab.cut_to_escape")
                                .method_27695(net.minecraft.class_124.field_1060, net.minecraft.class_124.field_1067),
                        true);

                // The tag stays on the player until the tick handler sees them off the grab and
                // removes it.
                player.method_5780("shifter_qte_success");

                try {
                    java.lang.reflect.Method setProtecting = session.realTitan.getClass().getMethod("setProtecting", boolean.class);
                    setProtecting.invoke(session.realTitan, false);
                } catch (Exception ignored) {}
            } else {
                // Send updated state to the client
                ServerPlayNetworking.send(player, new JawQteStatePayload(true, session.currentClicks, session.requiredKey));
            }
        }
    }
}
