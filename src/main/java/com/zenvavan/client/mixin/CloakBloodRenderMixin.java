/*
 * Adds a blood overlay to cloaks, driven by the local player's blood stage from
 * BloodClientTracker. The mixin hooks every GeckoLib armour renderer, so it first filters out
 * anything that is not a CloakItem. After actuallyRender finishes, it redraws the same baked model
 * once with one of three cloak blood textures. require = 0 makes the hook optional when the
 * signature does not match.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.BloodClientTracker;

import daot.CloakItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;

@Environment(EnvType.CLIENT)
@Mixin(GeoArmorRenderer.class)
public abstract class CloakBloodRenderMixin<T extends GeoItem> implements GeoRenderer<T> {

    /**
     * Index equals the stage minus one, with stages above 3 clamped to the last entry.
     */
    @Unique
    private static final class_2960[] maxon$CLOAK_BLOOD = {
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_cloack_1.png"),
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_cloack_2.png"),
            class_2960.method_60655("maxon-daot-addon", "textures/misc/blood_cloack_3.png")
    };

    @Inject(method = "actuallyRender(Lnet/minecraft/class_4587;Lnet/minecraft/class_1792;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/class_1921;Lnet/minecraft/class_4597;Lnet/minecraft/class_4588;ZFIII)V", at = @At("TAIL"), remap = false, require = 0)
    private void maxon$renderCloakBlood(class_4587 poseStack, class_1792 animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour, CallbackInfo ci) {
        // Stops recursion: the reRender call below re-enters actuallyRender with isReRender true.
        if (isReRender) return;

        // The injection runs for all armour drawn by GeoArmorRenderer, so this check confines the
        // overlay to cloaks.
        if (!(animatable instanceof CloakItem)) return;

        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // The stage belongs to the local player, so other players' cloaks show the same blood as
        // this client's player. Zero or negative means clean.
        int stage = BloodClientTracker.getStage(player.method_5628());
        if (stage <= 0) return;

        class_2960 texture = maxon$CLOAK_BLOOD[Math.min(stage, 3) - 1];
        class_1921 bloodType = class_1921.method_23580(texture);

        // The unchecked cast to T is needed because the target signature passes the animatable as
        // class_1792. The overlay uses the fixed overlay class_4608.field_21444 and untinted
        // colour -1 rather than the incoming values.
        reRender(model, poseStack, bufferSource, (T) animatable, bloodType, bufferSource.getBuffer(bloodType), partialTick, packedLight, class_4608.field_21444, -1);
    }
}
