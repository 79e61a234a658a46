/*
 * Draws a pulsing red, see-through copy of the player model over the body regions that carry a
 * trauma, and only while a TraumaScreen is open. method_4199 reads the four trauma flags through
 * IPlayerStats and saves the twelve field_3665 part flags of the parent renderer's model. It then
 * calls method_2805(false) and sets true only the parts for each trauma region. Next it draws the
 * model slightly enlarged with a time-based alpha. Finally it pops the pose and writes the saved
 * flags back, so these steps must keep this order.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.gui.TraumaScreen;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class TraumaLayer extends class_3887<class_742, class_591<class_742>> {

    public TraumaLayer(class_3883<class_742, class_591<class_742>> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight,
                            class_742 player, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw,
                            float headPitch) {
        // Returns at once unless the client's current screen (field_1755 of the class_310
        // instance) is a TraumaScreen, so the overlay appears only there.
        if (!(class_310.method_1551().field_1755 instanceof TraumaScreen)) {
            return;
        }
        IPlayerStats stats = (IPlayerStats) player;
        boolean hasHead = stats.hasTrauma(TraumaType.HEAD);
        boolean hasBody = stats.hasTrauma(TraumaType.BODY);
        boolean hasArms = stats.hasTrauma(TraumaType.ARMS);
        boolean hasLegs = stats.hasTrauma(TraumaType.LEGS);

        // With no trauma at all, nothing is drawn and the model flags are never touched.
        if (!hasHead && !hasBody && !hasArms && !hasLegs) {
            return;
        }

        class_591<class_742> model = (class_591<class_742>) this.method_17165();

        // Each part flag is saved before it is changed, because the model comes from the parent
        // renderer via method_17165 and keeps these flags after this method returns.
        boolean headVis = model.field_3398.field_3665;
        boolean hatVis = model.field_3394.field_3665;
        boolean bodyVis = model.field_3391.field_3665;
        boolean jacketVis = model.field_3483.field_3665;
        boolean rightArmVis = model.field_3401.field_3665;
        boolean rightSleeveVis = model.field_3486.field_3665;
        boolean leftArmVis = model.field_27433.field_3665;
        boolean leftSleeveVis = model.field_3484.field_3665;
        boolean rightLegVis = model.field_3392.field_3665;
        boolean rightPantsVis = model.field_3479.field_3665;
        boolean leftLegVis = model.field_3397.field_3665;
        boolean leftPantsVis = model.field_3482.field_3665;

        // Calling method_2805(false) first means that only the parts set true below are enabled.
        // Each region enables both of its paired parts, e.g. HEAD sets field_3398 and field_3394.
        model.method_2805(false);
        if (hasHead) {
            model.field_3398.field_3665 = true;
            model.field_3394.field_3665 = true;
        }
        if (hasBody) {
            model.field_3391.field_3665 = true;
            model.field_3483.field_3665 = true;
        }
        if (hasArms) {
            model.field_3401.field_3665 = true;
            model.field_3486.field_3665 = true;
            model.field_27433.field_3665 = true;
            model.field_3484.field_3665 = true;
        }
        if (hasLegs) {
            model.field_3392.field_3665 = true;
            model.field_3479.field_3665 = true;
            model.field_3397.field_3665 = true;
            model.field_3482.field_3665 = true;
        }

        // Alpha pulses with wall-clock time: the sine of millis/250 repeats about every 1571 ms,
        // pulse spans 0 to 1, and alpha spans 0.1 to 0.6.
        double time = (System.currentTimeMillis() / 250.0);
        float pulse = (float) ((Math.sin(time) + 1.0) / 2.0);
        float alpha = 0.1f + pulse * 0.5f;

        // Packs an ARGB int with full red and no green or blue; for pulse 0.5, alpha is 0.35,
        // alphaBits is 89 (0x59) and color is 0x59FF0000.
        int alphaBits = (int) (alpha * 255.0f);
        int color = (alphaBits << 24) | (255 << 16) | (0 << 8) | 0;

        // The 1.02 scale and the 0.02 downward shift get their own pose entry, so the overlay is
        // drawn slightly larger than the model; method_22909 below pops that entry before the
        // flags are restored.
        poseStack.method_22903();
        poseStack.method_22905(1.02f, 1.02f, 1.02f);
        poseStack.method_46416(0.0f,-0.02f,0.0f);

        class_4588 vertexConsumer =
                buffer.getBuffer(class_1921.method_23580(player.method_52814().comp_1626()));
        model.method_2828(poseStack, vertexConsumer,
                packedLight, class_4608.field_21444, color);

        poseStack.method_22909();
        model.field_3398.field_3665 = headVis;
        model.field_3394.field_3665 = hatVis;
        model.field_3391.field_3665 = bodyVis;
        model.field_3483.field_3665 = jacketVis;
        model.field_3401.field_3665 = rightArmVis;
        model.field_3486.field_3665 = rightSleeveVis;
        model.field_27433.field_3665 = leftArmVis;
        model.field_3484.field_3665 = leftSleeveVis;
        model.field_3392.field_3665 = rightLegVis;
        model.field_3479.field_3665 = rightPantsVis;
        model.field_3397.field_3665 = leftLegVis;
        model.field_3482.field_3665 = leftPantsVis;
    }
}
