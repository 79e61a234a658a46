package com.zenvavan.mixin;

import com.zenvavan.MaxonConfig;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Replaces the model, texture and animation of four small titan models with a bone skeleton once a
 * titan has been dead long enough and enableTitanSkeletons is on. All three hooks test the same
 * condition: method_29504 must be true and field_6213 must be at least 30. This makes the
 * geometry, texture and animation switch on the same frame, while before that point the living
 * resources show.
 */
@Mixin(targets = {
        "daot/YellowTitanModel",
        "daot/ConnieFatherModel",
        "daot/SmallTitanModel",
        "daot/SadTitanModel"
})
public class SmallTitanModelMixin {

    // All four targeted models share this one skeleton geometry.
    private static final class_2960 maxon$DEAD_MODEL = class_2960.method_60654("maxon-daot-addon:geo/titan_dead_small.geo.json");

    private static final class_2960 maxon$DEAD_TEXTURE = class_2960.method_60654("maxon-daot-addon:textures/entity/bone_titan.png");

    // ПУСТОЙ ФАЙЛ АНИМАЦИИ
    private static final class_2960 maxon$EMPTY_ANIM = class_2960.method_60654("maxon-daot-addon:animations/empty.animation.json");

    // The trailing "*" matches any descriptor of the method. remap is false because these GeckoLib
    // method names are not remapped.
    @Inject(method = "getModelResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapModelOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        // The config is read on every call, so toggling enableTitanSkeletons takes effect without
        // a restart. A field_6213 value of 29 still shows the living model.
        if (MaxonConfig.get().enableTitanSkeletons && animatable instanceof class_1309 titan && titan.method_29504() && titan.field_6213 >= 30) {
            cir.setReturnValue(maxon$DEAD_MODEL);
        }
    }

    @Inject(method = "getTextureResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapTextureOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        // The texture is the bone texture, matching the skeleton geometry returned by
        // swapModelOnDeath.
        if (MaxonConfig.get().enableTitanSkeletons && animatable instanceof class_1309 titan && titan.method_29504() && titan.field_6213 >= 30) {
            cir.setReturnValue(maxon$DEAD_TEXTURE);
        }
    }

    @Inject(method = "getAnimationResource*", at = @At("HEAD"), cancellable = true, remap = false)
    private void swapAnimationOnDeath(GeoAnimatable animatable, CallbackInfoReturnable<class_2960> cir) {
        if (MaxonConfig.get().enableTitanSkeletons && animatable instanceof class_1309 titan && titan.method_29504() && titan.field_6213 >= 30) {
            // An empty animation file is returned so that no animation from the living model is
            // applied to the skeleton.
            cir.setReturnValue(maxon$EMPTY_ANIM);
        }
    }
}
