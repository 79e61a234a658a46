/*
 * Draws a blood overlay on blade items in proportion to the local player's blood stage. The stage
 * comes from BloodClientTracker. After the normal actuallyRender of BladeItemRenderer finishes,
 * the injection picks one of three textures and draws the same baked model a second time with that
 * texture through GeckoLib's reRender. require = 0 makes the injection optional, so if the target
 * signature is absent, blades render as usual.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.BloodClientTracker;

import daot.BladeItem;
import daot.BladeItemRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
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

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

@Environment(EnvType.CLIENT)
@Mixin(value = BladeItemRenderer.class, remap = false)
public abstract class BladeBloodRenderMixin implements GeoRenderer<BladeItem> {

	/**
	 * Indexed by stage minus one: index 0 is the lightest stage, index 2 the heaviest.
	 */
	@Unique
	private static final class_2960[] maxon$BLOOD_TEXTURES = {
		class_2960.method_60655("maxon-daot-addon", "textures/misc/bladeitem_blood1.png"),
		class_2960.method_60655("maxon-daot-addon", "textures/misc/bladeitem_blood2.png"),
		class_2960.method_60655("maxon-daot-addon", "textures/misc/bladeitem_blood3.png")
	};

	@Inject(method = "actuallyRender(Lnet/minecraft/class_4587;Ldaot/BladeItem;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/class_1921;Lnet/minecraft/class_4597;Lnet/minecraft/class_4588;ZFIII)V", at = @At("TAIL"), require = 0)
	private void maxon$renderBloodOverlay(class_4587 poseStack, BladeItem animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour, CallbackInfo ci) {
		// GeckoLib's reRender comes back through actuallyRender with isReRender set, so without
		// this guard the overlay pass would trigger another overlay pass.
		if (isReRender) return;
		class_746 player = class_310.method_1551().field_1724;
		if (player == null) return;

		// The stage is looked up by the local player's method_5628 value, not by whoever holds the
		// blade, so every visible blade shows that player's stage. A stage of zero or less means
		// no overlay.
		int stage = BloodClientTracker.getStage(player.method_5628());
		if (stage <= 0) return;

		// Stages above 3 reuse the last texture: stage 1 gives index 0, stage 3 gives index 2,
		// stage 7 gives min(7,3)-1 = 2.
		class_2960 bloodTexture = maxon$BLOOD_TEXTURES[Math.min(stage, 3) - 1];
		class_1921 bloodType = class_1921.method_23580(bloodTexture);

		// The incoming packedOverlay and colour are replaced with class_4608.field_21444 and -1.
		// In ARGB, -1 has every bit set, so the texture is not tinted.
		reRender(
			model,
			poseStack,
			bufferSource,
			animatable,
			bloodType,
			bufferSource.getBuffer(bloodType),
			partialTick,
			packedLight,
			class_4608.field_21444,
			-1
		);
	}
}
