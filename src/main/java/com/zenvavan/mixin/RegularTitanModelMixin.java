/*
 * Hooks getModelResource, getTextureResource and getAnimationResource on several daot titan model
 * classes to replace their results for long-dead titans. When MaxonConfig enables titan skeletons
 * and the animatable is a class_1309 whose method_29504 is true and whose field_6213 has reached
 * 100, the hooks return the dead geo model, the bone_titan texture and an empty animation. In
 * every other case they leave cir untouched, so the model class computes its normal value.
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

@Mixin(targets = {
        "daot/TitanModel",
        "daot/FritzTitanModel",
        "daot/SmallTitan2Model",
        "daot/TitanBeardModel",
        "daot/AbnormalTitanModel",
        "daot/CrawlingAbnormalTitanModel",
        "daot/TitanTropicalModel"
})
public class RegularTitanModelMixin {

    // All three resources are addressed in the maxon-daot-addon namespace and are returned as they
    // are whenever the swap applies.
    private static final class_2960 DEAD_MODEL =
            class_2960.method_60654("maxon-daot-addon:geo/titan_dead.geo.json");

    private static final class_2960 DEAD_TEXTURE =
            class_2960.method_60654("maxon-daot-addon:textures/entity/bone_titan.png");

    private static final class_2960 EMPTY_ANIM =
            class_2960.method_60654("maxon-daot-addon:animations/empty.animation.json");

    // remap is off because the targets are matched by these plain method names, and the trailing *
    // accepts any descriptor.
    @Inject(method = "getModelResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapModelOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        if (!MaxonConfig.get().enableTitanSkeletons) return;

        if (animatable instanceof class_1309 titan) {
            // All three hooks use the same test, so model, texture and animation switch on the
            // same tick; a field_6213 of 99 still renders normally.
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

    @Inject(method = "getAnimationResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapAnimationOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        if (!MaxonConfig.get().enableTitanSkeletons) return;

        if (animatable instanceof class_1309 titan) {
            if (titan.method_29504() && titan.field_6213 >= 100) {
                cir.setReturnValue(EMPTY_ANIM);
            }
        }
    }
}
