/*
 * Client-side item form of a block, drawn through GeckoLib: the constructor registers the item as
 * a synced singleton animatable, the cache field holds its animation state, and the render
 * provider supplies a GasCisternaItemRenderer.
 */
package com.zenvavan.client.item;

import com.zenvavan.client.render.GasCisternaItemRenderer;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

@Environment(EnvType.CLIENT)
public class GasCisternaBlockItem extends class_1747 implements GeoItem {
    /**
     * Built from this during field initialisation, before the constructor body runs; GeckoLib
     * reads it back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GasCisternaBlockItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
        // Runs once per constructed item, after the superclass constructor has finished.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // One renderer per provider, created with the provider and returned on every call
            // rather than rebuilt.
            private final GasCisternaItemRenderer renderer = new GasCisternaItemRenderer();

            @Override
            public GeoItemRenderer<?> getGeoItemRenderer() {
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
