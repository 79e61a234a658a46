/*
 * Draws a dark grey sagging cable from a villager-type entity to the target point stored for it in
 * VillagerHookTracker. method_4199 looks up the hook by entity id and computes both ends relative
 * to the camera. It then passes them to RopeRendererUtils.renderSaggingRope with an identity
 * matrix, so the pose stack is unused and the coordinates themselves carry the camera offset.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.VillagerHookTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1646;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_583;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class VillagerCableLayer<T extends class_1646, M extends class_583<T>> extends class_3887<T, M> {

    public VillagerCableLayer(class_3883<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        VillagerHookTracker.HookData hookData = VillagerHookTracker.getHook(entity.method_5628());
        // Nothing is drawn when the entity has no hook entry, when the hook is inactive, or when
        // it has no target.
        if (hookData == null || !hookData.active || hookData.target == null) return;

        class_243 camPos = class_310.method_1551().field_1773.method_19418().method_19326();
        // method_16436 gets partialTicks, the previous-tick field and the current coordinate, e.g.
        // previous X 10, current X 11 and partialTicks 0.5 give 10.5, so the cable start follows
        // the entity between ticks.
        double entityX = class_3532.method_16436(partialTicks, entity.field_6038, entity.method_23317());
        double entityY = class_3532.method_16436(partialTicks, entity.field_5971, entity.method_23318());
        double entityZ = class_3532.method_16436(partialTicks, entity.field_5989, entity.method_23321());

        float startX = (float) (entityX - camPos.field_1352);
        // Only the start is raised, by 0.8 blocks above the entity position; the target end has no
        // offset.
        float startY = (float) (entityY - camPos.field_1351 + 0.8);
        float startZ = (float) (entityZ - camPos.field_1350);

        float endX = (float) (hookData.target.field_1352 - camPos.field_1352);
        float endY = (float) (hookData.target.field_1351 - camPos.field_1351);
        float endZ = (float) (hookData.target.field_1350 - camPos.field_1350);

        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_49042());
        // An identity matrix is enough here because both ends were already made camera-relative
        // above.
        Matrix4f identity = new Matrix4f();

        class_243 startVec = new class_243(startX, startY, startZ);
        class_243 endVec = new class_243(endX, endY, endZ);

        double realDistance = startVec.method_1022(endVec);
        // 3 blocks of extra slack so the rope sags
        double simulatedMaxRope = realDistance + 3;

        // Thickness 0.05 and zero velocity are fixed; e.g. ends 5 blocks apart give a simulated
        // rope length of 8, drawn in opaque RGBA 40, 40, 40, 255.
        float thickness = 0.05f;
        class_243 playerVelocity = new class_243(0, 0, 0);

        RopeRendererUtils.renderSaggingRope(vertexConsumer, identity, startVec, endVec, simulatedMaxRope, new int[]{40, 40, 40, 255}, camPos, thickness, playerVelocity);
    }
}
