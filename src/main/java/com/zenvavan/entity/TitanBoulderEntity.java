/*
 * A GeckoLib-animated entity with no synced data, nothing read from or written to tags and no
 * animation controllers, so it holds no state beyond the base entity and its animation cache.
 * method_18377 fixes its size at 8.0 by 8.0 for every pose, method_33332 widens the inherited box
 * by 4.0 on each axis, and two boolean overrides return true unconditionally.
 */
package com.zenvavan.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TitanBoulderEntity extends class_1297 implements GeoEntity {

    /**
     * Created once per instance from this entity and returned by getAnimatableInstanceCache, which
     * gives GeckoLib one animation state per boulder.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TitanBoulderEntity(class_1299<?> entityType, class_1937 level) {
        super((class_1299<class_1297>) entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    protected void method_5749(class_2487 tag) {}

    @Override
    protected void method_5652(class_2487 tag) {}

    @Override
    protected class_238 method_33332() {
        return super.method_33332().method_1009(4.0D, 4.0D, 4.0D);
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return class_4048.method_18385(8.0F, 8.0F);
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5810() {
        // Сбрасываем скорость, чтобы валун оставался на месте
        method_18800(0.0, 0.0, 0.0);
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
