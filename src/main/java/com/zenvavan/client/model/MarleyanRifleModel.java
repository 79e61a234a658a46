/*
 * Tells GeckoLib where the Marleyan rifle's geometry, texture and animation files are, each as a
 * path under the maxon-daot-addon namespace.
 */
package com.zenvavan.client.model;

import com.zenvavan.item.MarleyanRifleItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class MarleyanRifleModel extends GeoModel<MarleyanRifleItem> {
    /**
     * each getter ignores its argument, so every rifle instance renders with the same three
     * assets.
     */
    @Override
    public class_2960 getModelResource(MarleyanRifleItem object) {
        return class_2960.method_60655("maxon-daot-addon", "geo/rifle.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MarleyanRifleItem object) {
        return class_2960.method_60655("maxon-daot-addon", "textures/weapon/marleyan_rifle.png");
    }

    @Override
    public class_2960 getAnimationResource(MarleyanRifleItem object) {
        return class_2960.method_60655("maxon-daot-addon", "animations/marleyan_rifle.animation.json");
    }
}
