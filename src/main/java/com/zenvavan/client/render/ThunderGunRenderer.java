/*
 * Renders the thunder gun item. In two display modes it draws a static baked model from
 * item/thunder_gun_gui through the game's item renderer and stops there. Otherwise, when a client
 * player exists, it sets bone visibility before the GeckoLib render. Two loaded-spear bones follow
 * the count stored on the stack, and three hand-side spear bones follow how many ThunderSpearItem
 * the player carries, using a right-side set or a separate left-side set depending on the display
 * mode. When both hands hold a thunder gun, the carried spears are split so each gun shows
 * alternate ones.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.model.ThunderGunModel;
import com.zenvavan.item.ThunderGunItem;

import daot.ThunderSpearItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class ThunderGunRenderer extends GeoItemRenderer<ThunderGunItem> {
    public ThunderGunRenderer() {
        super(new ThunderGunModel());
    }

    @Override
    public void method_3166(net.minecraft.class_1799 stack, net.minecraft.class_811 displayContext,
            net.minecraft.class_4587 poseStack, net.minecraft.class_4597 bufferSource, int packedLight,
            int packedOverlay) {

        // GUI and fixed display: use the flat-textured static model so it
        // looks like a normal 2D item
        if (displayContext == net.minecraft.class_811.field_4319
                || displayContext == net.minecraft.class_811.field_4317) {
            net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
            net.minecraft.class_1087 guiModel = mc.method_1554()
                    .getModel(net.minecraft.class_2960.method_60655("maxon-daot-addon", "item/thunder_gun_gui"));

            poseStack.method_22903();
            mc.method_1480().method_23179(stack, displayContext, false, poseStack, bufferSource, packedLight,
                    packedOverlay, guiModel);
            poseStack.method_22909();
            return;
        }

        // With no player, this method changes no bone flag before drawing the model.
        net.minecraft.class_746 player = net.minecraft.class_310.method_1551().field_1724;
        if (player != null) {
            int loadedSpears = ThunderGunItem.getLoadedSpears(stack);
            int inventorySpears = 0;

            // Count total spears in inventory
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                // Adds the full stack size of every slot holding a ThunderSpearItem, across each
                // slot index the inventory reports; stacks of 2 and 3 give 5.
                if (player.method_31548().method_5438(i).method_7909() instanceof ThunderSpearItem) {
                    inventorySpears += player.method_31548().method_5438(i).method_7947();
                }
            }

            // Two left-hand modes and two right-hand modes are compared directly; any other mode
            // counts as neither.
            boolean isLeftHand = displayContext == net.minecraft.class_811.field_4321
                    || displayContext == net.minecraft.class_811.field_4323;
            boolean isRightHand = displayContext == net.minecraft.class_811.field_4322
                    || displayContext == net.minecraft.class_811.field_4320;

            // Dual Wielding Check
            boolean dualWielding = player.method_6047().method_7909() instanceof ThunderGunItem
                    && player.method_6079().method_7909() instanceof ThunderGunItem;

            // Single gun: spears 1, 2, 3
            boolean show1 = inventorySpears >= 1;
            boolean show2 = inventorySpears >= 2;
            boolean show3 = inventorySpears >= 3;

            // Splits the carried spears between two guns. With 4 spears, the right gun shows its
            // first two (needs 1 and 3) and the left gun its first two (needs 2 and 4). A 5th
            // spear adds the right gun's third, and a 6th adds the left gun's third. Modes that
            // are neither hand use the right-hand thresholds.
            if (dualWielding) {
                if (isLeftHand) {
                    // Left hand shows spears 2, 4, 6
                    show1 = inventorySpears >= 2;
                    show2 = inventorySpears >= 4;
                    show3 = inventorySpears >= 6;
                } else {
                    // Right hand shows spears 1, 3, 5
                    show1 = inventorySpears >= 1;
                    show2 = inventorySpears >= 3;
                    show3 = inventorySpears >= 5;
                }
            }

            // Each bone is fetched with orElse(null), and every setHidden below is guarded, so a
            // missing bone is just skipped.
            software.bernie.geckolib.cache.object.GeoBone spearLoaded1 = getGeoModel().getBone("thunder_spear")
                    .orElse(null);
            software.bernie.geckolib.cache.object.GeoBone spearLoaded2 = getGeoModel().getBone("thunder_spear2")
                    .orElse(null);

            software.bernie.geckolib.cache.object.GeoBone spearRight1 = getGeoModel().getBone("thunder_spear3")
                    .orElse(null);
            software.bernie.geckolib.cache.object.GeoBone spearRight2 = getGeoModel().getBone("thunder_spear4")
                    .orElse(null);
            software.bernie.geckolib.cache.object.GeoBone spearRight3 = getGeoModel().getBone("thunder_spear5")
                    .orElse(null);

            software.bernie.geckolib.cache.object.GeoBone spearLeft1 = getGeoModel()
                    .getBone("thunder_spear3_left").orElse(null);
            software.bernie.geckolib.cache.object.GeoBone spearLeft2 = getGeoModel()
                    .getBone("thunder_spear4_left").orElse(null);
            software.bernie.geckolib.cache.object.GeoBone spearLeft3 = getGeoModel()
                    .getBone("thunder_spear5_left").orElse(null);

            // Gun Loaded spears always show based on ammo
            if (spearLoaded1 != null)
                spearLoaded1.setHidden(loadedSpears < 1);
            // The loaded bones ignore the inventory. A loadedSpears value of 0 hides both, 1 shows
            // thunder_spear only, and 2 or more shows both.
            if (spearLoaded2 != null)
                spearLoaded2.setHidden(loadedSpears < 2);

            // Hand spears rendering logic
            if (isLeftHand) {
                // Left hand uses its own separate spear bones
                if (spearRight1 != null)
                    spearRight1.setHidden(true);
                // Both sets live on the same model, so the other side's bones are hidden
                // explicitly rather than left with whatever flag they last had.
                if (spearRight2 != null)
                    spearRight2.setHidden(true);
                if (spearRight3 != null)
                    spearRight3.setHidden(true);

                if (spearLeft1 != null)
                    spearLeft1.setHidden(!show1);
                if (spearLeft2 != null)
                    spearLeft2.setHidden(!show2);
                if (spearLeft3 != null)
                    spearLeft3.setHidden(!show3);
            } else { // Right hand and all other display contexts
                // Right hand spears show based on inventory count
                if (spearLeft1 != null)
                    spearLeft1.setHidden(true);
                // Mirror of the left-hand branch, and also taken by every mode that is neither
                // hand.
                if (spearLeft2 != null)
                    spearLeft2.setHidden(true);
                if (spearLeft3 != null)
                    spearLeft3.setHidden(true);

                if (spearRight1 != null)
                    spearRight1.setHidden(!show1);
                if (spearRight2 != null)
                    spearRight2.setHidden(!show2);
                if (spearRight3 != null)
                    spearRight3.setHidden(!show3);
            }
        }

        // Reached in every non-GUI mode, with or without a player, after any bone flags have been
        // set.
        super.method_3166(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
