/*
 * Draws the mod's screen overlays after the injected method finishes, reading shared static client
 * state and stacking them in a fixed order. The order is fear darkening, berserk vignette,
 * head-trauma tint, a rifle ammo bar, fear and berserk floating text, then up to three target
 * locators. Later layers draw over earlier ones, so the text and locators stay on top of the
 * tints. Each block raises blend before drawing and lowers it afterwards, and every locator early
 * return that follows an enable also disables it to keep the two paired.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.client.BerserkClientState;
import com.zenvavan.client.BerserkTextManager;
import com.zenvavan.client.BerserkVignette;
import com.zenvavan.client.DeliveryLocatorClient;
import com.zenvavan.client.FearManager;
import com.zenvavan.client.FearTextManager;
import com.zenvavan.client.HeadTraumaClient;
import com.zenvavan.client.RescueLocatorClient;
import com.zenvavan.client.SurvivorLocatorClient;
import com.zenvavan.item.MarleyanRifleItem;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiMixin {
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void renderMaxonOverlays(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        // Fear level 0.5 gives alpha 100 on black. The 0.05 threshold means the weakest tint drawn
        // has alpha 10, and a level of 1.0 gives 200.
        if (FearManager.currentFearLevel > 0.05) {
            int alpha = (int)(FearManager.currentFearLevel * 200.0);
            int color = alpha << 24 | 0;
            RenderSystem.enableBlend();
            guiGraphics.method_25294(0, 0, guiGraphics.method_51421(), guiGraphics.method_51443(), color);
            RenderSystem.disableBlend();
        }

        if (BerserkClientState.controlLossActive) {
            int screenW = guiGraphics.method_51421();
            int screenH = guiGraphics.method_51443();
            RenderSystem.enableBlend();
            // Outer layer gives the wider, softer pulse; inner layer adds a sharper accent.
            float softPulse = BerserkVignette.getSoftPulse();
            // With a 400 px wide screen and a soft pulse of 0.5, the outer layer reaches 400 ×
            // (0.14 + 0.5 × 0.22) = 100 px from each side.
            renderVignetteLayer(guiGraphics, screenW, screenH, softPulse, 0.14f, 0.22f, 0.11f, 0.20f, 130, 16);
            float sharpPulse = BerserkVignette.getPulse();
            renderVignetteLayer(guiGraphics, screenW, screenH, sharpPulse, 0.10f, 0.16f, 0.08f, 0.14f, 190, 20);
            RenderSystem.disableBlend();
        }

        // Same full-screen fill as the fear tint, but grey-tinted and scaled by 160. An intensity
        // of 0.5 gives alpha 80.
        if (HeadTraumaClient.currentIntensity > 0.01f) {
            int alpha = (int)(HeadTraumaClient.currentIntensity * 160.0f);
            int color = (alpha << 24) | 0x1a1a1a;
            RenderSystem.enableBlend();
            guiGraphics.method_25294(0, 0, guiGraphics.method_51421(), guiGraphics.method_51443(), color);
            RenderSystem.disableBlend();
        }

        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            class_1799 mainHand = player.method_6047();
            class_1799 offHand = player.method_6079();
            // Main hand wins when both hands hold a rifle. With neither, the empty stack constant
            // makes the check below skip the bar.
            class_1799 rifle = mainHand.method_7909() instanceof MarleyanRifleItem ? mainHand : (offHand.method_7909() instanceof MarleyanRifleItem ? offHand : class_1799.field_8037);
            if (!rifle.method_7960()) {
                int loaded = MarleyanRifleItem.getLoadedRounds(rifle);
                // Eight slots: 8 × 14 + 7 × 2 = 126 px wide, so startX is the screen centre minus
                // 63. With 3 rounds loaded, pips 0–2 are filled; a count of 8 or more fills every
                // pip, and 0 or less fills none.
                int max = 8;
                int pipW = 14;
                int pipH = 5;
                int pipGap = 2;
                int totalW = max * pipW + (max - 1) * pipGap;
                int startX = guiGraphics.method_51421() / 2 - totalW / 2;
                int y = guiGraphics.method_51443() - 44;
                RenderSystem.enableBlend();
                for (int i = 0; i < max; i++) {
                    int x = startX + i * (pipW + pipGap);
                    boolean filled = i < loaded;
                    guiGraphics.method_25294(x, y, x + pipW, y + pipH, filled ? -11702 : 1715486784);
                    // Each pip also gets an opaque black outline of the same size, whether it is
                    // filled or not.
                    guiGraphics.method_49601(x, y, pipW, pipH, -16777216);
                }
                RenderSystem.disableBlend();
            }
        }

        String fearText = FearTextManager.getCurrentText();
        if (fearText != null) {
            float alpha = FearTextManager.getAlphaProgress();
            float scale = FearTextManager.getSizeMultiplier() * FearTextManager.getScaleProgress();
            int x = (int)(guiGraphics.method_51421() * FearTextManager.getPosXFrac());
            int y = (int)(guiGraphics.method_51443() * FearTextManager.getPosYFrac());
            // Clamped because the alpha progress is not bounded here. A progress of 0.5 gives 127
            // in the top byte.
            // The text renderer treats an alpha byte below 4 as opaque, so 4 is the floor.
            int colorAlpha = Math.max(4, Math.min(255, (int)(alpha * 255.0f)));
            int color = colorAlpha << 24 | 0xFFFFFF;
            RenderSystem.enableBlend();
            // Push, translate, rotate, scale, draw at the origin, then pop. The text therefore
            // rotates and scales about its anchor point, and the pop keeps the transform from
            // leaking into later draws.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(x, y, 0.0f);
            guiGraphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(FearTextManager.getAngleDeg()));
            guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
            guiGraphics.method_25300(class_310.method_1551().field_1772, fearText, 0, 0, color);
            guiGraphics.method_51448().method_22909();
            RenderSystem.disableBlend();
        }

        String berserkText = BerserkTextManager.getCurrentText();
        if (berserkText != null) {
            float alpha = BerserkTextManager.getAlphaProgress();
            float scale = BerserkTextManager.getSizeMultiplier() * BerserkTextManager.getScaleProgress();
            int x = (int)(guiGraphics.method_51421() * BerserkTextManager.getPosXFrac());
            int y = (int)(guiGraphics.method_51443() * BerserkTextManager.getPosYFrac());
            // Same clamp and floor of 4 as the fear text. The red flag only changes the low 24
            // colour bits.
            int colorAlpha = Math.max(4, Math.min(255, (int)(alpha * 255.0f)));
            int rgb = BerserkTextManager.isCurrentRed() ? 0xFF5555 : 0xFFFFFF;
            int color = colorAlpha << 24 | rgb;
            RenderSystem.enableBlend();
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(x, y, 0.0f);
            guiGraphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(BerserkTextManager.getAngleDeg()));
            guiGraphics.method_51448().method_22905(scale, scale, 1.0f);
            guiGraphics.method_25300(class_310.method_1551().field_1772, berserkText, 0, 0, color);
            guiGraphics.method_51448().method_22909();
            RenderSystem.disableBlend();
        }

        // All three locators can be active at once; each draws its own track and marker.
        if (DeliveryLocatorClient.active) {
            GuiMixin.renderDeliveryLocator(guiGraphics);
        }
        if (RescueLocatorClient.active) {
            GuiMixin.renderRescueLocator(guiGraphics);
        }
        if (SurvivorLocatorClient.active) {
            GuiMixin.renderSurvivorLocator(guiGraphics);
        }
    }

    /**
     * Only draws when the player is in the target's dimension, compared by the world key's string
     * form. Height is ignored, so the distance is horizontal only.
     */
    private static void renderDeliveryLocator(class_332 guiGraphics) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;
        String currentDim = mc.field_1687.method_27983().method_29177().toString();
        if (!currentDim.equals(DeliveryLocatorClient.dimension)) return;
        double dx = DeliveryLocatorClient.x - player.method_23317();
        double dz = DeliveryLocatorClient.z - player.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // Shifts atan2's angle by 90° so it lines up with player yaw. A target straight along +z
        // gives atan2 = 90°, so angleToTarget is 0. Bearing is that angle minus the yaw, passed
        // through class_3532.method_15338.
        double angleToTarget = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        double bearing = class_3532.method_15338(angleToTarget - (double)player.method_36454());
        int centerX = guiGraphics.method_51421() / 2;
        int y = guiGraphics.method_51443() - 40;
        int trackHalfWidth = 50;
        RenderSystem.enableBlend();
        guiGraphics.method_25294(centerX - trackHalfWidth, y, centerX + trackHalfWidth, y + 1, -1996488705);
        guiGraphics.method_25294(centerX - 1, y - 2, centerX + 1, y + 3, -1996488705);
        double maxBearing = 60.0;
        double clamped = Math.max(-maxBearing, Math.min(maxBearing, bearing));
        // A bearing of 30° puts the marker 30 / 60 × 50 = 25 px right of centre. Anything beyond
        // ±60° pins it to the track end, but the colour still uses the unclamped bearing.
        int markerX = centerX + (int)(clamped / maxBearing * (double)trackHalfWidth);
        boolean aligned = Math.abs(bearing) < 5.0;
        int color = aligned ? -11141291 : -11702;
        guiGraphics.method_25300(mc.field_1772, "\u25b2", markerX, y - 9, color);
        // The int cast truncates, so 12.9 blocks shows as "12m".
        String distText = String.valueOf((int)distance) + "m";
        guiGraphics.method_25300(mc.field_1772, distText, centerX, y + 4, -1426063361);
        RenderSystem.disableBlend();
    }

    /**
     * Same geometry as the delivery locator; only the marker colour changes, with titan mode
     * choosing its own aligned and unaligned pair.
     */
    private static void renderRescueLocator(class_332 guiGraphics) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;
        String currentDim = mc.field_1687.method_27983().method_29177().toString();
        if (!currentDim.equals(RescueLocatorClient.dimension)) return;
        double dx = RescueLocatorClient.x - player.method_23317();
        double dz = RescueLocatorClient.z - player.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double angleToTarget = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        double bearing = class_3532.method_15338(angleToTarget - (double)player.method_36454());
        int centerX = guiGraphics.method_51421() / 2;
        int y = guiGraphics.method_51443() - 40;
        int trackHalfWidth = 50;
        RenderSystem.enableBlend();
        guiGraphics.method_25294(centerX - trackHalfWidth, y, centerX + trackHalfWidth, y + 1, -1996488705);
        guiGraphics.method_25294(centerX - 1, y - 2, centerX + 1, y + 3, -1996488705);
        double maxBearing = 60.0;
        double clamped = Math.max(-maxBearing, Math.min(maxBearing, bearing));
        int markerX = centerX + (int)(clamped / maxBearing * (double)trackHalfWidth);
        boolean aligned = Math.abs(bearing) < 5.0;
        boolean titanMode = RescueLocatorClient.titanMode;
        int color = titanMode ? (aligned ? -52429 : -3403503) : (aligned ? -11141291 : -11702);
        guiGraphics.method_25300(mc.field_1772, "\u25b2", markerX, y - 9, color);
        String distText = String.valueOf((int)distance) + "m";
        guiGraphics.method_25300(mc.field_1772, distText, centerX, y + 4, -1426063361);
        RenderSystem.disableBlend();
    }

    /**
     * Blend is raised before the branches here, so both early returns must disable it themselves.
     */
    private static void renderSurvivorLocator(class_332 guiGraphics) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;
        int centerX = guiGraphics.method_51421() / 2;
        int y = guiGraphics.method_51443() - 40;
        RenderSystem.enableBlend();
        // While the survivor is carried, only the translated carrying label is drawn, and the
        // dimension and position are never consulted.
        if (SurvivorLocatorClient.carried) {
            guiGraphics.method_27534(mc.field_1772, class_2561.method_43471("gui.zenvavan.survivor.carrying"), centerX, y - 9, -6559584);
            RenderSystem.disableBlend();
            return;
        }
        String currentDim = mc.field_1687.method_27983().method_29177().toString();
        if (!currentDim.equals(SurvivorLocatorClient.dimension)) {
            RenderSystem.disableBlend();
            return;
        }
        double dx = SurvivorLocatorClient.x - player.method_23317();
        double dz = SurvivorLocatorClient.z - player.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double angleToTarget = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        double bearing = class_3532.method_15338(angleToTarget - (double)player.method_36454());
        int trackHalfWidth = 50;
        guiGraphics.method_25294(centerX - trackHalfWidth, y, centerX + trackHalfWidth, y + 1, -1996488705);
        guiGraphics.method_25294(centerX - 1, y - 2, centerX + 1, y + 3, -1996488705);
        double maxBearing = 60.0;
        double clamped = Math.max(-maxBearing, Math.min(maxBearing, bearing));
        int markerX = centerX + (int)(clamped / maxBearing * (double)trackHalfWidth);
        boolean aligned = Math.abs(bearing) < 5.0;
        int color = aligned ? -11141291 : -4944641;
        guiGraphics.method_25300(mc.field_1772, "\u25b2", markerX, y - 9, color);
        String distText = String.valueOf((int)distance) + "m";
        guiGraphics.method_25300(mc.field_1772, distText, centerX, y + 4, -1426063361);
        RenderSystem.disableBlend();
    }

    /**
     * Renders one layer of the vignette: vertical gradients along the top and bottom edges,
     * and solid bands with a quadratic alpha falloff along the left and right edges.
     */
    private static void renderVignetteLayer(class_332 guiGraphics, int screenW, int screenH, float pulse,
                                            float baseFracX, float pulseFracX, float baseFracY, float pulseFracY,
                                            int maxAlpha, int bands) {
        // reachX sets how far the side bands extend and reachY sets how tall the top and bottom
        // gradients are. A pulse of 0 gives only the base fractions.
        int reachX = (int)(screenW * (baseFracX + pulse * pulseFracX));
        int reachY = (int)(screenH * (baseFracY + pulse * pulseFracY));
        int rgb = 0x330000; // dark red
        int edgeColor = (maxAlpha << 24) | rgb;
        int clearColor = rgb;

        // Top strip fades from maxAlpha at the screen edge to zero alpha at reachY, and the bottom
        // strip mirrors it. The clear colour keeps the same RGB so the fade does not shift hue.
        guiGraphics.method_25296(0, 0, screenW, reachY, edgeColor, clearColor);
        guiGraphics.method_25296(0, screenH - reachY, screenW, screenH, clearColor, edgeColor);

        for (int i = 0; i < bands; i++) {
            float t0 = (float) i / bands;
            float t1 = (float) (i + 1) / bands;
            int x0 = (int)(reachX * t0);
            // The +1 overlaps neighbouring bands so truncation leaves no one-pixel gaps.
            int x1 = (int)(reachX * t1) + 1;
            float falloff = 1.0f - t0;
            // Quadratic falloff from the outer edge inward. With 16 bands and maxAlpha 130, band 0
            // has alpha 130 and band 8 (t0 = 0.5) has 130 × 0.25 = 32.
            int alpha = (int)(maxAlpha * falloff * falloff);
            int bandColor = (alpha << 24) | rgb;
            guiGraphics.method_25294(x0, 0, x1, screenH, bandColor);
            guiGraphics.method_25294(screenW - x1, 0, screenW - x0, screenH, bandColor);
        }
    }
}
