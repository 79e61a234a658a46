/*
 * Makes IceburstFurnaceBlockEntity a GeckoLib GeoBlockEntity by adding an animation cache to each
 * instance. Its controller registration is empty, so GeckoLib can treat the block entity as
 * animatable without any animations being driven from here.
 */
package com.zenvavan.mixin;

import daot.IceburstFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

@Mixin(IceburstFurnaceBlockEntity.class)
public class GasCisternaEntityMixin implements GeoBlockEntity {

	@Unique
	private final AnimatableInstanceCache dassodm$cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Left empty, so no animation controllers are registered for this block entity.
	 */
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.dassodm$cache;
    }

}
