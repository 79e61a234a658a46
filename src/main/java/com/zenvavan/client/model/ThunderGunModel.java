/*
 * Gives GeckoLib the thunder gun's assets and, on each animation pass, hides spear bones. The top
 * and bottom bones follow the count from ThunderGunItem.getLoadedSpears for the rendered stack.
 * The three side bones follow the spears summed over the local client player's inventory, whoever
 * holds the gun.
 */
package com.zenvavan.client.model;

import com.zenvavan.item.ThunderGunItem;

import daot.ThunderSpearItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class ThunderGunModel extends GeoModel<ThunderGunItem> {

    @Override
    public class_2960 getModelResource(ThunderGunItem object) {
        return class_2960.method_60655("maxon-daot-addon", "geo/thunder_gun.geo.json");
    }

    @Override
    public class_2960 getTextureResource(ThunderGunItem object) {
        return class_2960.method_60655("maxon-daot-addon", "textures/item/thunder_gun.png");
    }

    @Override
    public class_2960 getAnimationResource(ThunderGunItem object) {
        return class_2960.method_60655("maxon-daot-addon", "animations/thunder_gun.animation.json");
    }

    @Override
    // hides the top/bottom spears the gun has not loaded and the side spears the player does not carry
    public void setCustomAnimations(ThunderGunItem animatable, long instanceId, AnimationState<ThunderGunItem> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        class_746 player = class_310.method_1551().field_1724;
        // with no client player the method returns before touching any bone, so the bones keep
        // whatever visibility they last had.
        if (player == null) return;

        class_1799 renderedStack = animationState.getData(DataTickets.ITEMSTACK);
        // the stack being rendered is preferred; without one, the item's default stack is read
        // instead.
        int loadedSpears = ThunderGunItem.getLoadedSpears(renderedStack != null ? renderedStack : animatable.method_7854());
        
        // counts are summed across slots, so two spear stacks of 1 and 4 give 5.
        int inventorySpears = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ThunderSpearItem) {
                inventorySpears += player.method_31548().method_5438(i).method_7947();
            }
        }

        // the null checks below let a model that lacks any of these bones render without error.
        GeoBone spearTop = getAnimationProcessor().getBone("spear_top");
        GeoBone spearBottom = getAnimationProcessor().getBone("spear_bottom");
        GeoBone spearSide1 = getAnimationProcessor().getBone("spear_side_1");
        GeoBone spearSide2 = getAnimationProcessor().getBone("spear_side_2");
        GeoBone spearSide3 = getAnimationProcessor().getBone("spear_side_3");

        // with 1 loaded spear the top shows and the bottom hides; with 0 both hide.
        if (spearTop != null) spearTop.setHidden(loadedSpears < 1);
        if (spearBottom != null) spearBottom.setHidden(loadedSpears < 2);
        
        // each side bone needs one more carried spear: 2 spears show sides 1 and 2 and hide side
        // 3, and 3 or more show all three.
        if (spearSide1 != null) spearSide1.setHidden(inventorySpears < 1);
        if (spearSide2 != null) spearSide2.setHidden(inventorySpears < 2);
        if (spearSide3 != null) spearSide3.setHidden(inventorySpears < 3);
    }
}
