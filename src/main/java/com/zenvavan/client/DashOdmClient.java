/*
 * Registers a client receiver for ForceDetachPayload. It releases whichever of the local player's
 * ODM hooks is attached to the entity the payload names, then sends RequestJamPayload to the
 * server.
 */
package com.zenvavan.client;

import com.zenvavan.network.ForceDetachPayload;
import com.zenvavan.network.RequestJamPayload;

import daot.HookPoint;
import daot.ODMTickHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;

@Environment(value=EnvType.CLIENT)
public class DashOdmClient {
    public static void register() {
        // The work is queued with execute so hook state is read and changed on the client thread
        // rather than the networking thread.
        ClientPlayNetworking.registerGlobalReceiver(ForceDetachPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            class_1657 localPlayer = context.client().field_1724;
            if (localPlayer == null) {
                return;
            }
            HookPoint leftHook = ODMTickHandler.getLeftHook(localPlayer.method_5667());
            HookPoint rightHook = ODMTickHandler.getRightHook(localPlayer.method_5667());
            // Both hooks are checked independently, so one payload can free both yet only one
            // RequestJamPayload is sent, and nothing is sent if neither hook matched.
            boolean wasDetached = false;
            if (leftHook != null && leftHook.active && leftHook.hookedEntity != null && leftHook.hookedEntity.method_5628() == payload.targetEntityId()) {
                leftHook.release();
                wasDetached = true;
            }
            if (rightHook != null && rightHook.active && rightHook.hookedEntity != null && rightHook.hookedEntity.method_5628() == payload.targetEntityId()) {
                rightHook.release();
                wasDetached = true;
            }
            if (wasDetached) {
                ClientPlayNetworking.send(new RequestJamPayload());
            }
        }));
    }
}
