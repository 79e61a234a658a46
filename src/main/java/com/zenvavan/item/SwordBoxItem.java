/*
 * Defines a block item that carries a GeckoLib instance cache but registers no animation
 * controllers, so nothing on it can be animated or triggered.
 */
package com.zenvavan.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SwordBoxItem extends class_1747 implements GeoItem {

    /**
     * Created once per item instance. getAnimatableInstanceCache returns this same cache every
     * time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SwordBoxItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers for this item
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
