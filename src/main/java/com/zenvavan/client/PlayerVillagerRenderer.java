/*
 * Renders class_1646 entities with AnimatedPlayerVillagerModel and attaches three feature objects
 * in the constructor. The texture is chosen per entity from the skin index exposed through
 * VillagerSkinAccessor.
 */
package com.zenvavan.client;

import com.zenvavan.util.VillagerSkinAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1646;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;
import net.minecraft.class_970;
import net.minecraft.class_976;
import net.minecraft.class_989;

@Environment(EnvType.CLIENT)
public class PlayerVillagerRenderer extends class_927<class_1646, AnimatedPlayerVillagerModel> {

    public PlayerVillagerRenderer(class_5617.class_5618 context) {
        super(context, new AnimatedPlayerVillagerModel(context.method_32167(class_5602.field_27577)), 0.5f);
        // Features are added in this order: class_989, then class_970 with two class_572 models
        // built from separate layers, then class_976.
        this.method_4046(new class_989(this, context.method_43338()));
        this.method_4046(new class_970(this, new class_572(context.method_32167(class_5602.field_27579)),
                new class_572(context.method_32167(class_5602.field_27580)), context.method_48481()));
        this.method_4046(new class_976(this, context.method_32170(), context.method_43338()));
    }

    @Override
    public class_2960 method_3931(class_1646 entity) {
        // The cast requires the entity to implement VillagerSkinAccessor. Index 3 maps to
        // maxon-daot-addon:textures/entity/villager_skins/skin_3.png, so every index that can be
        // returned needs a matching texture file.
        int skinIndex = ((VillagerSkinAccessor) entity).modid$getSkinIndex();
        return class_2960.method_60655("maxon-daot-addon", "textures/entity/villager_skins/skin_" + skinIndex + ".png");
    }
}
