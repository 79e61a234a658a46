/*
 * Supplies GeckoLib with the item box geometry, texture and animation for the sword box block
 * entity, each resolved through MaxonDaotAddon.id.
 */
package com.zenvavan.client.model;

import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.block.entity.SwordBoxBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class SwordBoxModel extends GeoModel<SwordBoxBlockEntity> {
    
    /**
     * the block entity argument is unused, so every placed box renders identically, and
     * SwordBoxItemModel returns these same three paths.
     */
    @Override                   
    public class_2960 getModelResource(SwordBoxBlockEntity blockEntity) {
        return MaxonDaotAddon.id("geo/item_box.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SwordBoxBlockEntity blockEntity) {
        return MaxonDaotAddon.id("textures/block/item_box.png");
    }

    @Override
    public class_2960 getAnimationResource(SwordBoxBlockEntity blockEntity) {
        return MaxonDaotAddon.id("animations/item_box.animation.json");
    }
}
