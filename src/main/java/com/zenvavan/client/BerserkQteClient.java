/*
 * Runs the client side of a Berserk quick-time event and the looping laugh tied to control loss.
 * Two packet receivers move onto the client thread to set the control-loss flag and to start or
 * stop a QTE. An end-of-tick handler then updates the floating text, the laugh sound and the QTE
 * countdown, all through the static fields here and in BerserkClientState. A QTE shows one random
 * movement key as a title: a fresh press of that key inside the window sends a hit packet, while
 * timing out, dying or a stop from the server ends it without one.
 */
package com.zenvavan.client;

import com.zenvavan.network.BerserkControlLossPayload;
import com.zenvavan.network.BerserkQteHitPayload;
import com.zenvavan.network.BerserkQteStatePayload;
import com.zenvavan.sound.ModSounds;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Manages the client-side QTE timer and reaction logic.
 * Also manages the looping laugh sound lifecycle (client-only, no mixin needed).
 */
@Environment(EnvType.CLIENT)
public class BerserkQteClient {

    // QTE state
    private static boolean qteActive = false;
    /**
     * Countdown in client ticks, set to 30 on start; input is checked on 29 ticks (about 1.45 s at
     * 20 ticks per second) before the 30th decrement ends the QTE.
     */
    private static int ticksRemaining = 0;
    /**
     * Index 0..3 for W, A, S, D; -1 when no QTE is running.
     */
    private static int targetKey = -1;
    /**
     * Kept so the same title can be sent again every tick while the QTE lasts.
     */
    private static class_2561 qteTitle = class_2561.method_43473();

    // Previous tick key states for just-pressed detection
    private static boolean prevW = false, prevA = false, prevS = false, prevD = false;

    private static final Random RANDOM = new Random();

    public static void register() {
        // ── Server → client: control state ──────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(BerserkControlLossPayload.TYPE, (p, ctx) -> {
            // Both receivers defer to the client thread, so the static state is only changed
            // there, the same thread the tick handler runs on.
            ctx.client().execute(() -> {
                BerserkClientState.controlLossActive = p.active();
                // When control loss ends, any QTE still on screen is cancelled too.
                if (!p.active()) stopQte(ctx.client());
            });
        });

        // ── Server → client: QTE state ───────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(BerserkQteStatePayload.TYPE, (p, ctx) -> {
            ctx.client().execute(() -> {
                // A start while a QTE is already running restarts it with a new key and a full
                // window.
                if (p.active()) startQte(ctx.client());
                else            stopQte(ctx.client());
            });
        });

        // ── Per-tick: laugh sound + text + QTE reaction check ────────────────
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Floating text
            BerserkTextManager.tick(BerserkClientState.controlLossActive);

            // Laugh loop sound
            tickLaughSound(client, BerserkClientState.controlLossActive);

            // Nothing below runs without an active QTE and a player, so previous key states are
            // only tracked during a QTE and must be seeded by startQte.
            if (!qteActive || client.field_1724 == null) return;

            if (client.field_1724.method_29504()) {
                stopQte(client); return;
            }

            ticksRemaining--;
            if (ticksRemaining <= 0) {
                stopQte(client); return;
            }

            boolean w = client.field_1690.field_1894.method_1434();
            boolean a = client.field_1690.field_1913.method_1434();
            boolean s = client.field_1690.field_1881.method_1434();
            boolean d = client.field_1690.field_1849.method_1434();

            // Only a fresh press of the target key counts; wrong keys and a key held since the
            // previous tick are ignored rather than failing the QTE.
            boolean justPressed =
                (w && !prevW && targetKey == 0) ||
                (a && !prevA && targetKey == 1) ||
                (s && !prevS && targetKey == 2) ||
                (d && !prevD && targetKey == 3);

            prevW = w; prevA = a; prevS = s; prevD = d;

            // A hit is reported once and the QTE closes at once, so further presses in the same
            // window send nothing.
            if (justPressed) {
                ClientPlayNetworking.send(new BerserkQteHitPayload());
                client.field_1724.method_5783(class_3417.field_14627, 0.6f, 1.4f);
                stopQte(client);
            } else {
                // Keep the title alive (prevents fadeOut from timing out mid-QTE)
                client.field_1705.method_34001(0, 5, 5);
                client.field_1705.method_34004(qteTitle);
            }
        });
    }

    // ── QTE helpers ──────────────────────────────────────────────────────────

    private static void startQte(class_310 client) {
        qteActive = true;
        ticksRemaining = 30;
        targetKey = RANDOM.nextInt(4);

        // Seeding from the current key state stops a key already held at the start from counting
        // as a new press on the first tick.
        prevW = client.field_1690.field_1894.method_1434();
        prevA = client.field_1690.field_1913.method_1434();
        prevS = client.field_1690.field_1881.method_1434();
        prevD = client.field_1690.field_1849.method_1434();

        // The § codes colour the brackets yellow and the key letter red.
        qteTitle = class_2561.method_43470("§e[ §c" + keyName(targetKey) + " §e]");
        client.field_1705.method_34001(0, 5, 5);
        client.field_1705.method_34004(qteTitle);
    }

    private static void stopQte(class_310 client) {
        // The guard makes repeated stops harmless and leaves the title alone when no QTE is
        // showing.
        if (!qteActive) return;
        qteActive = false;
        targetKey = -1;
        qteTitle = class_2561.method_43473();
        client.field_1705.method_34001(0, 20, 10); // normal fadeIn / stay / fadeOut
        client.field_1705.method_34004(class_2561.method_43473());
    }

    // ── Laugh sound loop ──────────────────────────────────────────────────────

    /**
     * Starts the looping laugh sound when controlLossActive becomes true,
     * stops it when it returns to false.
     */
    private static void tickLaughSound(class_310 client, boolean active) {
        class_1144 sm = client.method_1483();
        // The laughActive flag turns this per-tick call into edge detection, so the looping sound
        // starts once when control loss begins and stops once when it ends.
        if (active && !BerserkClientState.laughActive) {
            BerserkClientState.laughActive = true;
            // Repeat is set, so the sound keeps playing until it is stopped below.
            class_1113 loop = new class_1109(
                ModSounds.BERSERK_LAUGH.method_14833(),
                class_3419.field_15253, 1.0f, 1.2f, class_1113.method_43221(),
                true,  // repeat = true
                0,
                class_1113.class_1114.field_5478, // NONE — always audible
                0.0, 0.0, 0.0, true
            );
            BerserkClientState.laughInstance = loop;
            sm.method_4873(loop);
        } else if (!active && BerserkClientState.laughActive) {
            BerserkClientState.laughActive = false;
            if (BerserkClientState.laughInstance != null) {
                sm.method_4870(BerserkClientState.laughInstance);
                BerserkClientState.laughInstance = null;
            }
        }
    }

    /**
     * Any value other than 0, 1 or 2 maps to D.
     */
    private static String keyName(int key) {
        return switch (key) {
            case 0 -> "W";
            case 1 -> "A";
            case 2 -> "S";
            default -> "D";
        };
    }
}
