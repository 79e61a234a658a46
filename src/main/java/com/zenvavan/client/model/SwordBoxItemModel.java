/*
 * Points GeckoLib at the item box geometry, texture and animation for the sword box item, building
 * each id through MaxonDaotAddon.id.
 */
package com.zenvavan.client.model;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.item.SwordBoxItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class SwordBoxItemModel extends GeoModel<SwordBoxItem> {
    /**
     * these paths match SwordBoxModel's, so the held item and the placed block entity draw the
     * same model and animations.
     */
    @Override                   
    public class_2960 getModelResource(SwordBoxItem animatable) {
        return MaxonDaotAddon.id("geo/item_box.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SwordBoxItem animatable) {
        return MaxonDaotAddon.id("textures/block/item_box.png");
    }

    @Override
    public class_2960 getAnimationResource(SwordBoxItem animatable) {
        return MaxonDaotAddon.id("animations/item_box.animation.json");
    }
}
