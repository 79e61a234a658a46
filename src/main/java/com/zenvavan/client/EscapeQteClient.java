/*
 * Runs the client side of an escape quick-time event, which the server starts and stops with
 * StartHostileQtePayload and StopHostileQtePayload. An end-of-tick handler shows a random W/A/S/D
 * prompt as a title, detects fresh key presses and reports each one as a HitQteKeyPayload hit or
 * miss. All state lives in static fields shared by the receivers and the tick handler. Each answer
 * is followed by a 5-tick feedback pause. After it, a hit draws a new key, a miss shows the same
 * key again, and the third miss ends the event.
 */
package com.zenvavan.client;

import com.zenvavan.network.HitQteKeyPayload;
import com.zenvavan.network.StartHostileQtePayload;
import com.zenvavan.network.StopHostileQtePayload;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

@Environment(value=EnvType.CLIENT)
public class EscapeQteClient {
    public static boolean isQteActive = false;
    /**
     * Index 0 to 3 of the awaited key, matching W, A, S, D in updateQteText; -1 means no key is
     * awaited, which after a hit tells the feedback phase to draw a new one.
     */
    public static int targetKey = -1;
    /**
     * Ticks left for the hit or miss text; while this is above zero, key presses are not judged.
     */
    public static int feedbackTicks = 0;
    public static int localFails = 0;
    public static final int MAX_FAILS = 3;
    private static final Random random = new Random();
    /**
     * Key states from the previous tick, so only a press that starts in the current tick counts.
     */
    private static boolean prevW = false;
    private static boolean prevA = false;
    private static boolean prevS = false;
    private static boolean prevD = false;
    private static class_2561 currentQteText = class_2561.method_43473();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(StartHostileQtePayload.TYPE, (payload, context) -> context.client().execute(() -> {
            EscapeQteClient.isQteActive = true;
            EscapeQteClient.feedbackTicks = 0;
            localFails = 0;
            targetKey = -1;
            class_310 client = context.client();
            // Snapshotting keys already held keeps a key held down when the event starts from
            // counting as an answer.
            prevW = client.field_1690.field_1894.method_1434();
            prevA = client.field_1690.field_1913.method_1434();
            prevS = client.field_1690.field_1881.method_1434();
            prevD = client.field_1690.field_1849.method_1434();
            EscapeQteClient.generateNextKey();
        }));
        ClientPlayNetworking.registerGlobalReceiver(StopHostileQtePayload.TYPE, (payload, context) -> context.client().execute(() -> EscapeQteClient.stopQte(context.client())));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A dead player ends the event locally without waiting for the server's stop payload.
            if (isQteActive && client.field_1724 != null && client.field_1724.method_29504()) {
                EscapeQteClient.stopQte(client);
                return;
            }
            if (isQteActive && client.field_1724 != null) {
                if (feedbackTicks > 0) {
                    --feedbackTicks;
                    // Refreshing the previous states during the pause means a key pressed in the
                    // pause and still held afterwards is not taken as an answer.
                    EscapeQteClient.updatePrevKeys(client);
                    if (feedbackTicks == 0) {
                        // This is checked only when the pause ends, so the third miss's X stays on
                        // screen for its 5 ticks before the event stops.
                        if (localFails >= 3) {
                            EscapeQteClient.stopQte(client);
                            return;
                        }
                        // A value of -1 here means the last answer was a hit; otherwise it was a
                        // miss, and the same key must be pressed again.
                        if (targetKey == -1) {
                            EscapeQteClient.generateNextKey();
                        } else {
                            EscapeQteClient.updateQteText();
                        }
                    }
                } else {
                    boolean w = client.field_1690.field_1894.method_1434();
                    boolean a = client.field_1690.field_1913.method_1434();
                    boolean s = client.field_1690.field_1881.method_1434();
                    boolean d = client.field_1690.field_1849.method_1434();
                    boolean justPressedW = w && !prevW;
                    boolean justPressedA = a && !prevA;
                    boolean justPressedS = s && !prevS;
                    boolean justPressedD = d && !prevD;
                    prevW = w;
                    prevA = a;
                    prevS = s;
                    prevD = d;
                    // If several keys go down in the same tick only one is judged, taken in the
                    // order W, A, S, D.
                    int pressedKey = -1;
                    if (justPressedW) {
                        pressedKey = 0;
                    } else if (justPressedA) {
                        pressedKey = 1;
                    } else if (justPressedS) {
                        pressedKey = 2;
                    } else if (justPressedD) {
                        pressedKey = 3;
                    }
                    if (pressedKey != -1) {
                        if (pressedKey == targetKey) {
                            currentQteText = class_2561.method_43470("\u00a7aV");
                            ClientPlayNetworking.send(new HitQteKeyPayload(true));
                            targetKey = -1;
                            feedbackTicks = 5;
                        } else {
                            ++localFails;
                            // For example, the first miss gives localFails 1, remainingFails 2 and
                            // the text (1/3); the third miss gives 0 and the X mark.
                            int remainingFails = 3 - localFails;
                            client.field_1724.method_5783((class_3414)class_3417.field_14624.comp_349(), 1.0f, 0.5f);
                            ClientPlayNetworking.send(new HitQteKeyPayload(false));
                            if (remainingFails > 0) {
                                currentQteText = class_2561.method_43470("\u00a7c(" + localFails + "/3)");
                            } else {
                                currentQteText = class_2561.method_43470("\u00a74X");
                            }
                            feedbackTicks = 5;
                        }
                    }
                }
                // The title is set again every tick with a 5-tick stay, so it remains visible
                // while the event is active and fades once updates stop.
                if (isQteActive) {
                    client.field_1705.method_34001(0, 5, 5);
                    client.field_1705.method_34004(currentQteText);
                }
            }
        });
    }

    private static void stopQte(class_310 client) {
        isQteActive = false;
        localFails = 0;
        feedbackTicks = 0;
        targetKey = -1;
        currentQteText = class_2561.method_43473();
        // Blanking the title stops the last prompt or result from lingering after the event ends.
        client.field_1705.method_34001(0, 20, 10);
        client.field_1705.method_34004(class_2561.method_43473());
    }

    private static void updatePrevKeys(class_310 client) {
        prevW = client.field_1690.field_1894.method_1434();
        prevA = client.field_1690.field_1913.method_1434();
        prevS = client.field_1690.field_1881.method_1434();
        prevD = client.field_1690.field_1849.method_1434();
    }

    private static void generateNextKey() {
        targetKey = random.nextInt(4);
        EscapeQteClient.updateQteText();
    }

    private static void updateQteText() {
        String keyName = switch (targetKey) {
            case 0 -> "W";
            case 1 -> "A";
            case 2 -> "S";
            case 3 -> "D";
            // Values outside the range fall back to W, although generateNextKey only draws 0 to 3.
            default -> "W";
        };
        currentQteText = class_2561.method_43470("\u00a7e[ \u00a7c" + keyName + " \u00a7e]");
    }
}
