/*
 * Shows the local player's trauma state for each body part. method_25394 draws a dark fill and a
 * header. When a player exists, it then renders the player model with six equipment slots emptied
 * and restored right after, and for each of the four TraumaType parts draws a label, a damaged or
 * healthy line and a hover tooltip. drawStatus and checkAndDrawTooltip both read the timer from
 * the player cast to IPlayerStats and turn it into whole seconds the same way, so label and
 * tooltip show the same number. No state is kept between frames.
 */
package com.zenvavan.client.gui;

import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.TraumaType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

@Environment(EnvType.CLIENT)
public class TraumaScreen extends class_437 {

    public TraumaScreen() {
        super(class_2561.method_43471("gui.zenvavan.trauma.title"));
    }

    // Plain dark background instead of the default one, drawn in method_25394 only, so super's
    // render draws no second fill over the text
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);

        int midX = this.field_22789 / 2;
        int midY = this.field_22790 / 2;

        context.method_27534(this.field_22793, 
            class_2561.method_43471("gui.zenvavan.trauma.header"), midX, midY - 100, 0xFFFFFF);

        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            class_1657 player = this.field_22787.field_1724;
            // The cast requires the player object to implement IPlayerStats; otherwise it throws
            // ClassCastException.
            var stats = (IPlayerStats) player;

            // Rectangle the player model is drawn in
            int boxLeft = midX - 50;
            // The model box is 100 pixels wide and 120 tall, running from 50 above the centre to
            // 70 below it, and the model is drawn at scale 55.
            int boxTop = midY - 50;
            int boxRight = midX + 50;
            int boxBottom = midY + 70;
            
            // Temporarily strip the equipment so the bare body is rendered
            // 1. Save actual gear
            class_1799 head = player.method_6118(class_1304.field_6169);
            // Order matters here. All six stacks must be read before they are overwritten with
            // field_8037, or step 4 would put back the empty value.
            class_1799 chest = player.method_6118(class_1304.field_6174);
            class_1799 legs = player.method_6118(class_1304.field_6172);
            class_1799 feet = player.method_6118(class_1304.field_6166);
            class_1799 mainHand = player.method_6118(class_1304.field_6173);
            class_1799 offHand = player.method_6118(class_1304.field_6171);

            // 2. Remove gear
            player.method_5673(class_1304.field_6169, class_1799.field_8037);
            player.method_5673(class_1304.field_6174, class_1799.field_8037);
            player.method_5673(class_1304.field_6172, class_1799.field_8037);
            player.method_5673(class_1304.field_6166, class_1799.field_8037);
            player.method_5673(class_1304.field_6173, class_1799.field_8037);
            player.method_5673(class_1304.field_6171, class_1799.field_8037);

            // 3. Render (Plain Body)
            int scale = 55;
            float yOffset = 0.0f; 
            
            class_490.method_2486(context, boxLeft, boxTop, boxRight, boxBottom, scale, yOffset, mouseX, mouseY, player);

            // 4. Restore gear immediately
            player.method_5673(class_1304.field_6169, head);
            player.method_5673(class_1304.field_6174, chest);
            player.method_5673(class_1304.field_6172, legs);
            player.method_5673(class_1304.field_6166, feet);
            player.method_5673(class_1304.field_6173, mainHand);
            player.method_5673(class_1304.field_6171, offHand);
            
            // Label positions for each body part
            int headX = midX - 100;
            // Labels sit 100 pixels left and right of centre, with head and body 70 above and arms
            // and legs 20 below, so they flank a model box that reaches only 50 to each side.
            int headY = midY - 70;
            int bodyX = midX + 100;
            int bodyY = midY - 70;
            
            int armsX = midX - 100;
            int armsY = midY + 20;
            
            int legsX = midX + 100;
            int legsY = midY + 20;

            drawStatus(context, TraumaType.HEAD, class_2561.method_43471("gui.zenvavan.trauma.head"), headX, headY, stats);
            drawStatus(context, TraumaType.BODY, class_2561.method_43471("gui.zenvavan.trauma.body"), bodyX, bodyY, stats);
            drawStatus(context, TraumaType.ARMS, class_2561.method_43471("gui.zenvavan.trauma.arms"), armsX, armsY, stats);
            drawStatus(context, TraumaType.LEGS, class_2561.method_43471("gui.zenvavan.trauma.legs"), legsX, legsY, stats);

            // Tooltips (hover over labels to see description)
            checkAndDrawTooltip(context, mouseX, mouseY, headX, headY, TraumaType.HEAD, class_2561.method_43471("gui.zenvavan.trauma.head.desc"), stats);
            // The four hover areas never overlap: they span midX-150 to midX-50 or midX+50 to
            // midX+150, and midY-70 to -45 or midY+20 to +45. At most one tooltip shows at a time.
            checkAndDrawTooltip(context, mouseX, mouseY, bodyX, bodyY, TraumaType.BODY, class_2561.method_43471("gui.zenvavan.trauma.body.desc"), stats);
            checkAndDrawTooltip(context, mouseX, mouseY, armsX, armsY, TraumaType.ARMS, class_2561.method_43471("gui.zenvavan.trauma.arms.desc"), stats);
            checkAndDrawTooltip(context, mouseX, mouseY, legsX, legsY, TraumaType.LEGS, class_2561.method_43471("gui.zenvavan.trauma.legs.desc"), stats);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void checkAndDrawTooltip(class_332 context, int mouseX, int mouseY, int x, int y, TraumaType type, class_2561 description, IPlayerStats stats) {
        // Simple bounding box check for the label
        int width = 50;
        if (mouseX >= x - width && mouseX <= x + width && mouseY >= y && mouseY <= y + 25) {
            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(description);
            // A null stats falls back to 0, which reads as healthy.
            int timer = stats != null ? stats.getTraumaTimer(type) : 0;
            if (timer > 0) {
                // Integer division by 20: a timer of 59 shows 2 seconds, and any value from 1 to
                // 19 shows 0 seconds while still reporting damaged.
                int seconds = timer / 20;
                tooltip.add(class_2561.method_43469("gui.zenvavan.trauma.status.damaged", seconds));
            } else {
                tooltip.add(class_2561.method_43471("gui.zenvavan.trauma.status.healthy"));
            }
            context.method_51437(this.field_22793, tooltip, Optional.empty(), mouseX, mouseY);
        }
    }

    private void drawStatus(class_332 context, TraumaType type, class_2561 name, int x, int y, IPlayerStats stats) {
        // Same conversion as the tooltip; a zero or negative timer counts as healthy.
        int timer = stats != null ? stats.getTraumaTimer(type) : 0;
        
        // Part name
        context.method_27534(this.field_22793, 
            name.method_27661().method_27692(class_124.field_1070).method_27692(class_124.field_1067), x, y, 0xFFFFFF);

        if (timer > 0) {
            int seconds = timer / 20;
            context.method_27534(this.field_22793, 
                class_2561.method_43469("gui.zenvavan.trauma.status.damaged", seconds), x, y + 12, 0xFFFFFF);
        } else {
            context.method_27534(this.field_22793, 
                class_2561.method_43471("gui.zenvavan.trauma.status.healthy"), x, y + 12, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
