/*
 * Runs the client side of a quick-time event. A global receiver copies active, progress and
 * requiredKey from JawQteStatePayload. While active, a HUD callback draws a progress bar with a
 * key label, and tickInput sends a JawQteInputPayload when the required button is newly pressed.
 * Presses of either button are consumed during the event, and tickInput must be called from
 * outside once per tick.
 */
package com.zenvavan.client;

import com.zenvavan.network.JawQteInputPayload;
import com.zenvavan.network.JawQteStatePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class JawQteClient {
    public static boolean active = false;
    public static int progress = 0;
    public static int requiredKey = 0;

    // Храним прошлое состояние каждой кнопки, чтобы реагировать только на новое нажатие.
    private static boolean wasAttackDown = false; // LMB
    private static boolean wasUseDown = false;    // RMB

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(JawQteStatePayload.TYPE, (payload, context) -> {
            // All three fields are written together inside one task passed to execute.
            context.client().execute(() -> {
                active = payload.active();
                progress = payload.progress();
                requiredKey = payload.requiredKey();
            });
        });

        HudRenderCallback.EVENT.register((guiGraphics, tickDelta) -> {
            if (!active) return;

            class_310 client = class_310.method_1551();
            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();

            // The 100×10 bar is centred horizontally and sits 30 pixels below the screen centre.
            // The 1-pixel black border is drawn first, and the fill is drawn over it.
            int barWidth = 100;
            int barHeight = 10;
            int x = (screenWidth - barWidth) / 2;
            int y = screenHeight / 2 + 30;

            guiGraphics.method_25294(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, 0xFF000000);
            // progress is scaled against 20, so 10 fills 50 of the 100 pixels and 20 fills the
            // full width.
            int filledWidth = (int) ((progress / 20.0f) * barWidth);
            guiGraphics.method_25294(x, y, x + filledWidth, y + barHeight, 0xFFA5260A);

            // requiredKey 0 shows the LMB translation key, and any other value shows RMB.
            class_2561 keyText = (requiredKey == 0)
                    ? class_2561.method_43471("gui.zenvavan.qte.lmb")
                    : class_2561.method_43471("gui.zenvavan.qte.rmb");

            int textWidth = client.field_1772.method_27525(keyText);
            // The label is centred over the bar, 12 pixels above its top.
            guiGraphics.method_27535(client.field_1772, keyText, x + (barWidth - textWidth) / 2, y - 12, 0xFFFFFFFF);
        });
    }

    public static void tickInput(class_310 client) {
        // While inactive or without a player, nothing runs, so wasAttackDown and wasUseDown keep
        // the values they had at the end of the last active period.
        if (!active || client.field_1724 == null) return;

        // LMB (Attack)
        // Отправляем только на новое нажатие, но потребляем клики, пока QTE активно.
        boolean attackDown = client.field_1690.field_1886.method_1434();
        // Only a rising edge counts, so holding the button sends once. A press of the wrong button
        // is still consumed but sends nothing.
        if (attackDown && !wasAttackDown) {
            if (requiredKey == 0) {
                ClientPlayNetworking.send(new JawQteInputPayload(0));
            }
            // Не даём броне/рукам вообще получить "клик" во время QTE
            client.field_1690.field_1886.method_23481(false);
            // The empty loop repeats method_1436 until it returns false, after method_23481(false)
            // has been applied.
            while (client.field_1690.field_1886.method_1436()) {}
        }
        wasAttackDown = attackDown;

        // RMB (Use)
        boolean useDown = client.field_1690.field_1904.method_1434();
        // Key 1 follows the same rising-edge rule.
        if (useDown && !wasUseDown) {
            if (requiredKey == 1) {
                ClientPlayNetworking.send(new JawQteInputPayload(1));
            }
            // Не даём использовать предметы во время QTE
            client.field_1690.field_1904.method_23481(false);
            while (client.field_1690.field_1904.method_1436()) {}
        }
        wasUseDown = useDown;
    }
}
