/*
 * Swaps the crawler titan's GeckoLib model and texture for the addon's bone versions late in its
 * death. Both hooks run at the start of the model's resource getters and do nothing when
 * enableTitanSkeletons is off. Otherwise they return the dead resource only for a living entity
 * whose method_29504 is true and whose field_6213 is at least 100. In every other case the
 * original getter runs.
 */
package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.animatable.GeoAnimatable;

@Mixin(targets = "daot/CrawlerTitanModel")
public class CrawlerTitanModelMixin {

    private static final class_2960 DEAD_MODEL = class_2960.method_60654("maxon-daot-addon:geo/crawler_bone.geo.json");
    private static final class_2960 DEAD_TEXTURE = class_2960.method_60654("maxon-daot-addon:textures/entity/bone_titan.png");

    /**
     * The wildcard matches the getter whatever its parameter descriptor. Remapping is off because
     * the target method belongs to daot, not Minecraft.
     */
    @Inject(method = "getModelResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapModelOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        if (!MaxonConfig.get().enableTitanSkeletons) return;
        if (animatable instanceof class_1309 titan) {
            if (titan.method_29504() && titan.field_6213 >= 100) {
                cir.setReturnValue(DEAD_MODEL);
            }
        }
    }

    @Inject(method = "getTextureResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapTextureOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        if (!MaxonConfig.get().enableTitanSkeletons) return;
        if (animatable instanceof class_1309 titan) {
            if (titan.method_29504() && titan.field_6213 >= 100) {
                cir.setReturnValue(DEAD_TEXTURE);
            }
        }
    }
}
