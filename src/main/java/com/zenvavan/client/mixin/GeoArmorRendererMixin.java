/*
 * Shows or hides bones on the GeckoLib armour models of ODMGearItem and ODMAPGItem to match what
 * the gear holds. It runs at the head of preRender for the stack GeoArmorRenderer is currently
 * drawing. The gear's contents component is read into two slots: slot 0 drives the left-side bones
 * and slot 1 the right-side bones. The stack counts decide how many blade bones or cartridge bones
 * appear. Visibility is set on the shared GeoModel before that model is drawn.
 */
package com.zenvavan.client.mixin;

import daot.APGCartridgeItem;
import daot.BladeComponentItem;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

@Environment(EnvType.CLIENT)
@Mixin(GeoArmorRenderer.class)
public abstract class GeoArmorRendererMixin<T extends GeoItem> {

    @Shadow(remap = false) public abstract class_1799 getCurrentStack();
    @Shadow(remap = false) public abstract GeoModel<T> getGeoModel();

    @Inject(method = "preRender(Lnet/minecraft/class_4587;Lnet/minecraft/class_1792;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/class_4597;Lnet/minecraft/class_4588;ZFIII)V", at = @At("HEAD"), remap = false)
    private void onMaxonGearPreRender(class_4587 poseStack, class_1792 animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour, CallbackInfo ci) {
        try {
            class_1799 stack = this.getCurrentStack();

            // An empty or missing stack leaves every bone in whatever state the previous render
            // set.
            if (stack == null || stack.method_7960()) return;

            boolean isOdm = stack.method_7909() instanceof ODMGearItem;
            boolean isApg = stack.method_7909() instanceof ODMAPGItem;

            if (isOdm || isApg) {
                class_9288 contents = (class_9288) stack.method_57825(class_9334.field_49622, class_9288.field_49334);

                // A fixed two-slot list, pre-filled with class_1799.field_8037, means index 0 and
                // 1 can be read even when the component holds fewer items. An absent component
                // falls back to the class_9288.field_49334 default.
                class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
                contents.method_57492(items);

                int leftCount = items.get(0).method_7947();
                int rightCount = items.get(1).method_7947();

                // Either slot counts, so one blade stack on either side switches the whole model
                // to blade mode.
                boolean hasBlades = items.get(0).method_7909() instanceof BladeComponentItem || items.get(1).method_7909() instanceof BladeComponentItem;
                boolean hasCartridges = items.get(0).method_7909() instanceof APGCartridgeItem || items.get(1).method_7909() instanceof APGCartridgeItem;

                // Blades win when both kinds are present. Empty ODM gear also lands here. For ODM
                // or APG gear, one of the two branches is always taken, so every named bone gets
                // set on each render. Cartridge bones are hidden first, then the blade bones
                // follow the counts: a count of 1 shows only the first blade on that side, and 2
                // or more shows both.
                if (hasBlades || (!hasCartridges && isOdm)) {
                    this.setBoneHidden("left_catridge", true);
                    this.setBoneHidden("left_1", true);
                    this.setBoneHidden("left_2", true);
                    this.setBoneHidden("left_3", true);
                    this.setBoneHidden("right_catridge", true);
                    this.setBoneHidden("right_1", true);
                    this.setBoneHidden("right_2", true);
                    this.setBoneHidden("right_3", true);

                    this.setBoneHidden("left_blade", leftCount < 1);
                    this.setBoneHidden("left_blade2", leftCount < 2);

                    this.setBoneHidden("right_blade", rightCount < 1);
                    this.setBoneHidden("right_blade2", rightCount < 2);

                } else if (hasCartridges || (!hasBlades && isApg)) {
                    // This branch runs for cartridges, and for APG gear holding no blades
                    // (including empty APG gear). The cartridge holders always show. Rounds 1 to 3
                    // on each side appear one per item counted: a count of 2 shows _1 and _2 and
                    // hides _3.
                    this.setBoneHidden("left_blade", true);
                    this.setBoneHidden("left_blade2", true);
                    this.setBoneHidden("right_blade", true);
                    this.setBoneHidden("right_blade2", true);

                    this.setBoneHidden("left_catridge", false);
                    this.setBoneHidden("left_1", leftCount < 1);
                    this.setBoneHidden("left_2", leftCount < 2);
                    this.setBoneHidden("left_3", leftCount < 3);

                    this.setBoneHidden("right_catridge", false);
                    this.setBoneHidden("right_1", rightCount < 1);
                    this.setBoneHidden("right_2", rightCount < 2);
                    this.setBoneHidden("right_3", rightCount < 3);
                }
            }
        } catch (Exception ignored) {}
    }

    @Unique
    private void setBoneHidden(String boneName, boolean hidden) {
        // Bones the model does not have are skipped, so the same names work for both gear models
        // even if one of them lacks some bones.
        this.getGeoModel().getBone(boneName).ifPresent(bone -> bone.setHidden(hidden));
    }
}
