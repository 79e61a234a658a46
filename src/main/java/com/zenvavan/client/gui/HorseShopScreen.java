/*
 * Draws a trade window for three horse offers, shown one at a time, each regenerated from the
 * shared seed in HorseShopClient and the current index via HorseOffer.generate. Init builds a live
 * horse entity for the shown offer and adds arrow, buy, decline and re-roll buttons. The arrows
 * change index and rebuild that entity. Rendering draws a backdrop, title, counter, the turned
 * preview, three clamped stat bars and the price. Mouse press, drag and release share the dragging
 * flag: a left press inside the preview box sets it, drags then add to previewYaw, and a left
 * release clears it.
 */
package com.zenvavan.client.gui;

import com.zenvavan.client.HorseShopClient;
import com.zenvavan.network.HorseActionPayload;
import com.zenvavan.util.HorseOffer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5149;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Small trade window: three preset horses per roll, each with a preview
 * render, three stat bars, and a price.
 */
@Environment(EnvType.CLIENT)
public class HorseShopScreen extends class_437 {

    /**
     * Stat bar size in pixels; drawStat fills up to BAR_WIDTH, so a fraction of 0.5 gives 60
     * filled pixels.
     */
    private static final int BAR_WIDTH = 120;
    private static final int BAR_HEIGHT = 6;

    /**
     * Bar fill colours are ARGB with full alpha, drawn over COLOR_BAR_BG.
     */
    private static final int COLOR_SPEED  = 0xFFFFD24A; // gold
    private static final int COLOR_JUMP   = 0xFF4A90FF; // blue
    private static final int COLOR_HEALTH = 0xFFFF4A4A; // red
    private static final int COLOR_BAR_BG = 0xFF2B2B2B;

    // Viewport rectangle, relative to the screen centre, in which a left-drag
    // rotates the preview.
    private static final int VIEW_HALF_WIDTH  = 40;
    private static final int VIEW_TOP_OFFSET   = -70;
    private static final int VIEW_BOTTOM_OFFSET = 10;

    /**
     * Multiplier on horizontal drag distance: a 5-pixel drag to the right adds 10 to previewYaw.
     */
    private static final float DRAG_SENSITIVITY = 2.0f;

    private final class_437 parent;
    /**
     * Offer shown, kept in 0..2 by the mod-3 arrow handlers and sent with a buy request.
     */
    private int index = 0;

    /** The on-screen preview entity; we manipulate its yaw so we control rotation directly. */
    private class_1498 preview;
    /**
     * rebuildPreview does not reset this, so the angle persists when switching offers.
     */
    private float previewYaw = 150.0f;
    private boolean dragging = false;

    public HorseShopScreen(class_437 parent) {
        super(class_2561.method_43471("gui.zenvavan.horse.title"));
        this.parent = parent;
    }

    /**
     * Regenerated on every call from the seed and index, so a seed change shows in the text on the
     * next frame, while the preview entity only changes when rebuildPreview runs.
     */
    private HorseOffer offer() {
        return HorseOffer.generate(HorseShopClient.seed, index);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Built before the buttons so the first frame has a preview; init can run again, and the
        // chosen offer survives because index is a field.
        rebuildPreview();

        method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> {
            // Adding 2 (3 - 1) before the mod avoids a negative result: from index 0 this gives (0
            // + 2) % 3 = 2, wrapping to the last offer.
            index = (index + 3 - 1) % 3;
            rebuildPreview();
        }).method_46434(centerX - 110, centerY - 20, 20, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> {
            index = (index + 1) % 3;
            rebuildPreview();
        }).method_46434(centerX + 90, centerY - 20, 20, 20).method_46431());

        // Buy.
        method_37063(new ItemButtonWidget(
                centerX - 60, centerY + 76, new class_1799(class_1802.field_8687),
                class_2561.method_43471("gui.zenvavan.horse.buy"),
                b -> {
                    // Sends action 1 with the displayed index, then closes without waiting for a
                    // reply.
                    ClientPlayNetworking.send(new HorseActionPayload(1, index));
                    this.method_25419();
                }));

        // Decline.
        method_37063(new ItemButtonWidget(
                centerX + 40, centerY + 76, new class_1799(class_1802.field_8077),
                class_2561.method_43471("gui.zenvavan.horse.decline"),
                b -> this.method_25419()));

        // Re-roll the offers; the server handles the request.
        method_37063(class_4185.method_46430(
                class_2561.method_43469("gui.zenvavan.horse.reroll", 7).method_27692(class_124.field_1075),
                b -> ClientPlayNetworking.send(new HorseActionPayload(2, 0)))
                .method_46434(centerX - 60, centerY + 100, 120, 20).method_46431());
    }

    /** (Re)builds the live preview entity for the current offer. */
    private void rebuildPreview() {
        // Leaves preview unchanged when there is no client or world, so renderPreview draws
        // nothing if no horse was ever built.
        if (this.field_22787 == null || this.field_22787.field_1687 == null) return;
        HorseOffer o = offer();
        // A fresh entity is created on each call and is not added to the world here; it only
        // serves as the render subject.
        class_1498 horse = (class_1498) class_1299.field_6139.method_5883(this.field_22787.field_1687);
        if (horse == null) return;
        // floorMod keeps the variant in 0..6 even for negative indices, e.g. -1 becomes 6.
        horse.method_47873(class_5149.values()[Math.floorMod(o.variantIndex(), 7)]);
        // Each base value is set from the offer only when the entity has that attribute.
        class_1324 speed = horse.method_5996(class_5134.field_23719);
        if (speed != null) speed.method_6192(o.speed());
        class_1324 jump = horse.method_5996(class_5134.field_23728);
        if (jump != null) jump.method_6192(o.jump());
        class_1324 health = horse.method_5996(class_5134.field_23716);
        if (health != null) health.method_6192(o.health());
        horse.method_6033((float) o.health());
        preview = horse;
    }

    /** Whether a mouse position falls inside the preview viewport. */
    private boolean isOverPreview(double mouseX, double mouseY) {
        // Inclusive box around the centre: on a 400x300 screen (cx 200, cy 150) it spans x
        // 160..240 and y 80..160.
        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
        return mouseX >= cx - VIEW_HALF_WIDTH && mouseX <= cx + VIEW_HALF_WIDTH
                && mouseY >= cy + VIEW_TOP_OFFSET && mouseY <= cy + VIEW_BOTTOM_OFFSET;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only a left press inside the box starts a drag and is consumed; anything else goes to
        // the normal handling, so the buttons still get their clicks.
        if (button == 0 && isOverPreview(mouseX, mouseY)) {
            dragging = true;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Once started, the drag keeps turning the horse even after the cursor leaves the box,
        // until the left button is released.
        if (dragging && button == 0) {
            previewYaw += (float) dragX * DRAG_SENSITIVITY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Cleared on any left release, inside the box or not, and the event is still passed on.
        if (button == 0) dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // no-op: we render the background ourselves in method_25394 so it sits
        // UNDER the preview (otherwise the darken layer would cover the horse).
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Backdrop first, then super, so everything drawn afterwards sits on top of the dimmed
        // screen.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xD9000000); // dark backdrop
        super.method_25394(g, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        HorseOffer o = offer();

        g.method_27534(this.field_22793, this.field_22785.method_27661().method_27695(
                class_124.field_1065, class_124.field_1067), centerX, centerY - 100, 0xFFFFFF);
        // The counter is one-based: index 2 shows as 3 of 3.
        g.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.horse.counter", index + 1,
                3).method_27692(class_124.field_1080), centerX, centerY - 84, 0xFFFFFF);

        renderPreview(g, centerX, centerY);

        // Bars are centred, with barX at centerX - 60; they sit 18 pixels apart, each with its
        // label 10 pixels above.
        int barX = centerX - BAR_WIDTH / 2;
        int barY = centerY + 18;
        drawStat(g, barX, barY,      "gui.zenvavan.horse.speed",  o.speedFraction(),  COLOR_SPEED);
        drawStat(g, barX, barY + 18, "gui.zenvavan.horse.jump",   o.jumpFraction(),   COLOR_JUMP);
        drawStat(g, barX, barY + 36, "gui.zenvavan.horse.health", o.healthFraction(), COLOR_HEALTH);

        g.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.horse.price", o.priceBlocks())
                .method_27692(class_124.field_1060), centerX, centerY + 62, 0xFFFFFF);
    }

    /**
     * Renders the live horse preview, turned to the yaw set by dragging.
     */
    private void renderPreview(class_332 g, int centerX, int centerY) {
        if (preview == null) return;
        // The same previewYaw is written to several orientation fields and the pitch is set to 0
        // before each draw, so dragging is the only thing that turns the model.
        preview.field_6283 = previewYaw;
        preview.method_36456(previewYaw);
        preview.field_6241 = previewYaw;
        preview.field_6259 = previewYaw;
        preview.method_36457(0.0f);

        // Slight downward camera tilt, flipped upright by the Z rotation.
        Quaternionf cameraAngle = new Quaternionf().rotateX(0.20943952f);
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        pose.mul(cameraAngle);

        // Midpoint of the drag viewport: (-70 + 10) / 2 = -30 from the screen centre, so the drawn
        // horse lines up with the box that accepts drags.
        int viewCenterY = centerY - 30;
        // Center the horse body vertically in the viewport.
        Vector3f offset = new Vector3f(0, preview.method_17682() / 2f, 0);

        class_490.method_48472(g, centerX, viewCenterY, 26.0f, offset, pose, cameraAngle, preview);
    }

    private void drawStat(class_332 g, int x, int y, String key, double value, int color) {
        g.method_27535(this.field_22793, class_2561.method_43471(key), x, y - 10, 0xFFFFFF);
        g.method_25294(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BAR_BG);
        // Clamps value to 0..1 before scaling: 1.3 fills all 120 pixels, -0.2 fills none, and 0.25
        // rounds to 30.
        int filled = (int) Math.round(BAR_WIDTH * Math.max(0, Math.min(1, value)));
        // A zero width is skipped, so no empty fill is drawn.
        if (filled > 0) g.method_25294(x, y, x + filled, y + BAR_HEIGHT, color);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
