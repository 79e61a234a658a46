/*
 * Hooks two static fog routines on the client so that, once each finishes,
 * HeadTraumaClient.currentIntensity pulls the shader fog closer and toward grey. Both read that
 * shared value at call time and overwrite what the routine has just written to RenderSystem, which
 * is why they inject at the tail.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.HeadTraumaClient;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class FogRendererMixin {

    /**
     * Thickens the fog as trauma intensity increases.
     */
    @Inject(method = "method_3211", at = @At("TAIL"))
    private static void maxon$applyTraumaFog(class_4184 camera, class_758.class_4596 fogMode, float viewDistance, boolean thickFog, float partialTick, CallbackInfo ci) {
        float intensity = HeadTraumaClient.currentIntensity;
        if (intensity > 0.01f) {
            // Reduce fog distance as intensity increases
            float fogStart = 25.0f - (intensity - 0.3f) / 0.7f * 20.0f;
            // At intensity 1.0 both distances land exactly on their floors, so the clamps only
            // bite above 1.0.
            if (fogStart < 5.0f) fogStart = 5.0f;
            
            float fogEnd = 50.0f - (intensity - 0.3f) / 0.7f * 35.0f;
            if (fogEnd < 15.0f) fogEnd = 15.0f;
            
            RenderSystem.setShaderFogStart(fogStart);
            RenderSystem.setShaderFogEnd(fogEnd);
        }
    }

    /**
     * Tints the fog toward dark grey as trauma intensity increases.
     */
    @Inject(method = "method_3210", at = @At("TAIL"))
    private static void maxon$applyTraumaFogColor(class_4184 camera, float partialTick, class_638 level, int renderDistanceChunks, float bossColorModifier, CallbackInfo ci) {
        float intensity = HeadTraumaClient.currentIntensity;
        if (intensity > 0.35f) {
            // Uses the same 0.3 to 1.0 ramp; 0.65 gives 0.5, moving each channel halfway to 0.2,
            // while the alpha is kept.
            float darkenFactor = (intensity - 0.3f) / 0.7f;
            float[] currentColor = RenderSystem.getShaderFogColor();
            
            float r = currentColor[0] + (0.2f - currentColor[0]) * darkenFactor;
            float g = currentColor[1] + (0.2f - currentColor[1]) * darkenFactor;
            float b = currentColor[2] + (0.2f - currentColor[2]) * darkenFactor;
            
            RenderSystem.setShaderFogColor(r, g, b, currentColor[3]);
        }
    }
}
