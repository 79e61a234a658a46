/*
 * Takes over the hook-line renderer when advanced hook mechanics are enabled in the config,
 * drawing each of the player's two ODM hooks as a sagging rope instead. Hook state comes from
 * ODMTickHandler, keyed by the player's UUID, and a hook is drawn while it is active, extending or
 * retracting. Ropes start at hip points rotated with the interpolated body yaw. Their length comes
 * from maxon$ropeLength, which depends on whether the hook is still in flight and on the ODM
 * physics setting.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.client.render.RopeRendererUtils;

import daot.HookLineRenderer;
import daot.HookPoint;
import daot.ODMTickHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = HookLineRenderer.class, remap = false)
public class HookLineRendererMixin {

    /**
     * Replaces HookLineRenderer.renderHookLines with sagging rope rendering when advanced hook mechanics are enabled.
     */
    @Inject(method = "renderHookLines", at = @At("HEAD"), cancellable = true)
    private static void onRenderHookLines(WorldRenderContext context, CallbackInfo ci) {
        if (!MaxonConfig.get().enableAdvancedHookMechanics) {
            return;
        }

        // Cancelling happens before the null checks, so with the feature on and no player or world
        // loaded, no hook lines are drawn at all.
        ci.cancel(); // Cancel original rendering to avoid double drawing
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;

        // Retrieve per-player tracked hooks from the core ODM tick handler
        HookPoint leftHook = ODMTickHandler.getLeftHook(player.method_5667());
        HookPoint rightHook = ODMTickHandler.getRightHook(player.method_5667());

        class_4587 poseStack = context.matrixStack();
        class_4184 camera = context.camera();
        class_243 camPos = camera.method_19326();
        class_4588 buffer = mc.method_22940().method_23000().getBuffer(class_1921.method_49042());

        // The partial tick interpolates between the previous and current tick positions, so the
        // rope start follows the rendered body rather than jumping each tick.
        float partialTick = context.tickCounter().method_60637(true);

        // Calculate smooth player position
        double smoothX = class_3532.method_16436((double) partialTick, player.field_6014, player.method_23317());
        double smoothY = class_3532.method_16436((double) partialTick, player.field_6036, player.method_23318());
        double smoothZ = class_3532.method_16436((double) partialTick, player.field_5969, player.method_23321());
        class_243 smoothPlayerPos = new class_243(smoothX, smoothY, smoothZ);

        // Calculate body-locked orientation for attachment points
        float bodyYaw = class_3532.method_16439(partialTick, player.field_6220, player.field_6283);
        float yawRad = (float) Math.toRadians(-bodyYaw);
        
        double offsetX = 0.38; // Sideways hip offset
        double offsetY = 0.6;  // Hip height
        double offsetZ = 0;
        
        // Both hip offsets are rotated by the negated body yaw so the attachment points turn with
        // the body; the left and right offsets differ only in the sign of the sideways term.
        class_243 leftHipOffset = new class_243(offsetX, offsetY, offsetZ).method_1024(yawRad);
        class_243 rightHipOffset = new class_243(-offsetX, offsetY, offsetZ).method_1024(yawRad);
        
        class_243 leftStartPos = smoothPlayerPos.method_1019(leftHipOffset);
        class_243 rightStartPos = smoothPlayerPos.method_1019(rightHipOffset);
        
        class_243 playerVelocity = player.method_18798();

        poseStack.method_22903();
        // Vertices are given in world coordinates, so the pose is shifted by minus the camera
        // position. The matching pop at the end must stay paired with this push.
        poseStack.method_22904(-camPos.field_1352, -camPos.field_1351, -camPos.field_1350);

        int[] blackColor = new int[]{0, 0, 0, 255}; // Black
        float thickness = 0.05f; // Rope thickness

        if (leftHook != null && (leftHook.active || leftHook.isExtending || leftHook.isRetracting)) {
            class_243 endPos = leftHook.getCurrentPosition();
            double currentDist = leftStartPos.method_1022(endPos);
            boolean isFlying = leftHook.isExtending;
            if (leftHook.startPosition != null && leftHook.position != null) {
                double dist = leftHook.startPosition.method_1022(leftHook.position);
                // Flight time is estimated at about 16.66 ms per block, with a 50 ms floor. A
                // 30-block shot counts as flying for roughly 500 ms, while a 2-block shot gets the
                // 50 ms floor. When both positions are known, this timing replaces the isExtending
                // flag.
                double expectedDuration = Math.max(dist * 16.66, 50.0);
                isFlying = (System.currentTimeMillis() - leftHook.shootTime) < expectedDuration;
            }
            double ropeLength = maxon$ropeLength(leftHook, currentDist, isFlying);
            RopeRendererUtils.renderSaggingRope(buffer, poseStack.method_23760().method_23761(), leftStartPos, endPos, ropeLength, blackColor, camPos, thickness, playerVelocity);
        }

        if (rightHook != null && (rightHook.active || rightHook.isExtending || rightHook.isRetracting)) {
            class_243 endPos = rightHook.getCurrentPosition();
            double currentDist = rightStartPos.method_1022(endPos);
            boolean isFlying = rightHook.isExtending;
            if (rightHook.startPosition != null && rightHook.position != null) {
                double dist = rightHook.startPosition.method_1022(rightHook.position);
                double expectedDuration = Math.max(dist * 16.66, 50.0);
                isFlying = (System.currentTimeMillis() - rightHook.shootTime) < expectedDuration;
            }
            double ropeLength = maxon$ropeLength(rightHook, currentDist, isFlying);
            RopeRendererUtils.renderSaggingRope(buffer, poseStack.method_23760().method_23761(), rightStartPos, endPos, ropeLength, blackColor, camPos, thickness, playerVelocity);
        }

        poseStack.method_22909();
    }

    @Unique
    private static double maxon$ropeLength(HookPoint hook, double currentDist, boolean isFlying) {
        // An in-flight rope gets 3 blocks of slack beyond the current distance.
        if (isFlying) return currentDist + 3.0;
        // With physics off, the rope is always exactly taut.
        if (!MaxonConfig.get().enableOdmPhysics) return currentDist;
        double maxLen = hook.maxRopeLength;
        // A positive max length never shortens the rope below the current distance. With
        // maxRopeLength 20, a hook 12 blocks away gets 20 and sags, while one 25 blocks away gets
        // 25 and is taut. A max length of 0 or less falls back to taut.
        return maxLen > 0 ? Math.max(maxLen, currentDist) : currentDist;
    }
}
