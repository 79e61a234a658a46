/*
 * Computes a camera roll and horizontal pan from the player's active hooks while either of two key
 * bindings is held, and eases both values toward their targets on each update() call. The eased
 * pan is published to CameraPanState.horizontalPan, and the eased roll stays in currentRoll.
 * Nothing changes while there is no player.
 */
package com.zenvavan.client;

import daot.CameraPanState;
import daot.HookPoint;
import daot.ODMTickHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class CameraDynamics {

    /**
     * These are eased values kept between calls. Each call moves them 5% of the way toward the new
     * target.
     */
    public static float currentRoll = 0f;
    public static float currentPanX = 0f;

    public static void update() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        // Both targets default to zero, so with no boost or no active hook both values drift back
        // toward 0.
        float targetRoll = 0f;
        float targetPanX = 0f;

        HookPoint leftHook = ODMTickHandler.getLeftHook(player.method_5667());
        HookPoint rightHook = ODMTickHandler.getRightHook(player.method_5667());

        boolean hasLeft = leftHook != null && leftHook.active;
        boolean hasRight = rightHook != null && rightHook.active;

        boolean boosting = mc.field_1690.field_1903.method_1434() || mc.field_1690.field_1894.method_1434();

        if (boosting && (hasLeft || hasRight)) {
            class_243 lookDir = player.method_5720();
            class_243 eyePos = player.method_33571();

            // With both hooks active, only roll is set, from the difference of the hooks'
            // field_1351 values. A difference of 3.0 gives 8, -2.5 gives -8, and anything within
            // ±2.0 leaves roll at 0.
            if (hasLeft && hasRight) {
                double relativeY = leftHook.position.field_1351 - rightHook.position.field_1351;
                if (relativeY > 2.0) targetRoll = 8f;
                else if (relativeY < -2.0) targetRoll = -8f;
            } else {
                HookPoint activeHook = hasLeft ? leftHook : rightHook;
                class_243 dirToHook = activeHook.position.method_1020(eyePos).method_1029();

                // playerRight is method_1036 of the look vector with (0, 1, 0), normalized. dot is
                // method_1026 of that with dirToHook. Values within ±0.05 are ignored; a dot of
                // 0.4 gives pan 0.6 and roll 6.
                class_243 playerRight = lookDir.method_1036(new class_243(0, 1, 0)).method_1029();
                double dot = dirToHook.method_1026(playerRight);

                if (Math.abs(dot) > 0.05) {
                    targetPanX = (float) (dot * 1.5);
                    targetRoll = (float) (dot * 15.0);
                }
            }
        }

        // Going from 0 toward a target of 8, one call gives 0.4 and the next gives 0.78.
        currentRoll += (targetRoll - currentRoll) * 0.05f;
        currentPanX += (targetPanX - currentPanX) * 0.05f;

        CameraPanState.horizontalPan = currentPanX;
    }
}
