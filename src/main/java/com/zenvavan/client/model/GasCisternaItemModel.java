/*
 * Gives GeckoLib the geometry and texture for the gas cistern item, both from the mod's namespace,
 * and declares no animation file.
 */
package com.zenvavan.client.model;

import com.zenvavan.item.GasCisternaItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class GasCisternaItemModel extends GeoModel<GasCisternaItem> {
    @Override
    public class_2960 getModelResource(GasCisternaItem animatable) {
        // Unlike the block model, the item always uses the plain geometry, never the "on" variant.
        return class_2960.method_60655("maxon-daot-addon", "geo/gas_cisterna.geo.json");
    }

    @Override
    public class_2960 getTextureResource(GasCisternaItem animatable) {
        return class_2960.method_60655("maxon-daot-addon", "textures/block/gas_cisterna.png");
    }

    @Override
    public class_2960 getAnimationResource(GasCisternaItem animatable) {
        // Returning null tells GeckoLib that the item has no animation resource.
        return null;
    }
}
