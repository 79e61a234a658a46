/*
 * Draws an extra skin over the player model when BloodClientTracker reports a positive stage for
 * the player's id. It picks one of three textures by stage and draws nothing while
 * BloodManager.hasCloak is true for that player. The parent model is redrawn with the chosen
 * texture inside a pushed pose that is slightly enlarged and lowered, then popped so later layers
 * see the original transform.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.BloodClientTracker;
import com.zenvavan.util.BloodManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class BloodLayer extends class_3887<class_742, class_591<class_742>> {

    /**
     * Indexed by stage minus one; with only three entries, any stage above 3 reuses the last
     * texture.
     */
    private static final class_2960[] SKIN_TEXTURES = {
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_skin.png"),
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_skin2.png"),
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_skin3.png")
    };

    public BloodLayer(class_3883<class_742, class_591<class_742>> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, class_742 player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch) {

        int stage = BloodClientTracker.getStage(player.method_5628());
        if (stage <= 0)
            return;

        // Both early returns happen before any pose change, so nothing on the pose stack needs
        // undoing.
        if (BloodManager.hasCloak(player))
            return;

        // Keeps the index in 0..2: stage 1 gives 0, stage 3 gives 2, and stage 7 is capped to 3
        // and also gives 2. Stages of 0 or below have already returned, so the index is never
        // negative.
        int index = Math.min(stage, 3) - 1;
        class_2960 texture = SKIN_TEXTURES[index];
        class_591<class_742> model = this.method_17165();

        // The push must come before the scale and offset so they apply only to this draw; the pop
        // at the end restores the pose.
        poseStack.method_22903();
        // Slight scale up to avoid z-fighting with base player layers
        poseStack.method_22905(1.01f, 1.01f, 1.01f);
        // Slight offset down
        poseStack.method_46416(0.0f, -0.01f, 0.0f);

        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_23580(texture));

        // Render model with no overlay
        model.method_2828(poseStack, vertexConsumer, packedLight, class_4608.field_21444, -1);

        poseStack.method_22909();
    }
}
