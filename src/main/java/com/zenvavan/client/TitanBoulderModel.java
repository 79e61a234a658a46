/*
 * Supplies GeckoLib with the geometry and texture for the boulder entity, both from the
 * "maxon-daot-addon" namespace. The animatable argument is ignored, so every boulder gets the same
 * resources.
 */
package com.zenvavan.client;

import com.zenvavan.entity.TitanBoulderEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class TitanBoulderModel extends GeoModel<TitanBoulderEntity> {
    @Override
    public class_2960 getModelResource(TitanBoulderEntity animatable) {
        // A new identifier is built on each call, and the renderer below uses this model for every
        // boulder.
        return class_2960.method_60655("maxon-daot-addon", "geo/rock.geo.json");
    }

    @Override
    public class_2960 getTextureResource(TitanBoulderEntity animatable) {
        return class_2960.method_60655("maxon-daot-addon", "textures/entity/rock.png");
    }

    @Override
    public class_2960 getAnimationResource(TitanBoulderEntity animatable) {
        return null; // Статичная модель, анимация не нужна
    }
}
