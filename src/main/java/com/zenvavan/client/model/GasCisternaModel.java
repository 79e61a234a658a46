/*
 * Picks the gas cistern block entity's geometry from the contents of its inventory. A
 * GasCanisterItem at index 1 selects the "on" model; anything else selects the plain one. The
 * texture and animation stay fixed across both.
 */
package com.zenvavan.client.model;

import com.zenvavan.block.entity.GasCisternaBlockEntity;

import daot.GasCanisterItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class GasCisternaModel extends GeoModel<GasCisternaBlockEntity> {
    @Override
    public class_2960 getModelResource(GasCisternaBlockEntity animatable) {
        // Only the stack at index 1 decides which model is shown.
        class_1799 canisterSlot = animatable.method_5438(1);

        // An empty stack fails the first check and takes the plain branch, as does any item other
        // than a GasCanisterItem.
        if (!canisterSlot.method_7960() && canisterSlot.method_7909() instanceof GasCanisterItem) {
            return class_2960.method_60655("maxon-daot-addon", "geo/gas_cisterna_on.geo.json");
        } else {
            return class_2960.method_60655("maxon-daot-addon", "geo/gas_cisterna.geo.json");
        }
    }

    @Override
    public class_2960 getTextureResource(GasCisternaBlockEntity animatable) {
        // Both geometry variants share this one texture.
        return class_2960.method_60655("maxon-daot-addon", "textures/block/gas_cisterna.png");
    }

    @Override
    public class_2960 getAnimationResource(GasCisternaBlockEntity animatable) {
        // Both variants play the same animation file.
        return class_2960.method_60655("maxon-daot-addon", "animations/gas_cisterna.animation.json");
    }
}
