/*
 * Before each GeckoLib render of the sword box block, shows or hides model bones to match the
 * block entity's inventory. Slots 0 to 3 add up to a blade count that reveals that many numbered
 * blade bones, slots 4 and 5 each control one gas bone, and slots 6 to 10 each control one spear
 * bone. Bones are looked up by name and skipped when the model lacks them, then the parent
 * preRender runs with the updated model.
 */
package com.zenvavan.client.render;

import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.zenvavan.client.model.SwordBoxModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class SwordBoxRenderer extends GeoBlockRenderer<SwordBoxBlockEntity> {
    public SwordBoxRenderer(class_5614.class_5615 context) {
        super(new SwordBoxModel());
    }

    @Override
    public void preRender(class_4587 poseStack, SwordBoxBlockEntity animatable, BakedGeoModel model,
            class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight,
            int packedOverlay, int colour) {

        // Calculate total blades from all 4 slots
        int totalBlades = 0;
        // Empty stacks are skipped, so only real counts add up. The sum can exceed 16, which just
        // leaves every blade bone visible.
        for (int i = 0; i <= 3; i++) {
            if (!animatable.method_5438(i).method_7960()) {
                totalBlades += animatable.method_5438(i).method_7947();
            }
        }

        // 0. Ensure all blade groups are visible by default
        setBoneHidden(model, "blade_group_1", false);
        setBoneHidden(model, "blade_group_2", false);
        setBoneHidden(model, "blade_group_3", false);
        setBoneHidden(model, "blade_group_4", false);

        // 1. Hide blades that are beyond the current count (up to 16)
        for (int i = 1; i <= 16; i++) {
            // Bone names are matched exactly, spelling included. With totalBlades 5, balde_1 to
            // balde_5 show and balde_6 to balde_16 are hidden.
            setBoneHidden(model, "balde_" + i, i > totalBlades);
        }

        // 2. Hide Gas slots based on their individual items
        setBoneHidden(model, "Gas1", animatable.method_5438(4).method_7960());
        setBoneHidden(model, "Gas2", animatable.method_5438(5).method_7960());

        // 3. Spear slots, each bone tied to its own slot
        setBoneHidden(model, "thunder_spear", animatable.method_5438(6).method_7960());
        setBoneHidden(model, "thunder_spear2", animatable.method_5438(7).method_7960());
        setBoneHidden(model, "thunder_spear3", animatable.method_5438(8).method_7960());
        setBoneHidden(model, "thunder_spear4", animatable.method_5438(9).method_7960());
        setBoneHidden(model, "thunder_spear5", animatable.method_5438(10).method_7960());

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
                packedOverlay, colour);
    }

    /**
     * Optional.ifPresent skips names the model does not contain, so a missing bone causes no
     * error.
     */
    private void setBoneHidden(BakedGeoModel model, String boneName, boolean hidden) {
        model.getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
