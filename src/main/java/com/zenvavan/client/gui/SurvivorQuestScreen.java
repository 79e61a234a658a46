/*
 * Shows a choice dialog for one survivor entity, identified by its entity id. method_25426 lays
 * out two buttons, and each one sends a SurvivorActionPayload with action code 0 or 1 plus that id
 * and then calls method_25419. method_25394 draws a dark fill, the entity's model looked up by the
 * same id, and the translated title, body and consequence lines. The only state is survivorId,
 * which is fixed at construction and shared by both methods.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.SurvivorActionPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

@Environment(EnvType.CLIENT)
public class SurvivorQuestScreen extends class_437 {

    /**
     * Entity id in the client world, used both as the payload target and for the per-frame lookup
     * that draws the model.
     */
    private final int survivorId;

    public SurvivorQuestScreen(int survivorId) {
        super(class_2561.method_43471("gui.zenvavan.survivor.title"));
        this.survivorId = survivorId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Layout is centred. With a width of 400, midX is 200, so the help button spans x 95 to
        // 195 and the refuse button 205 to 305, with a 10-pixel gap between them.
        int midX = this.field_22789 / 2;
        int midY = this.field_22790 / 2;

        // Buttons
        class_4185 btnHelp = class_4185.method_46430(class_2561.method_43471("gui.zenvavan.survivor.help").method_27692(class_124.field_1060), b -> {
            // Action code 0 belongs to help and 1 to refuse. The payload carries only the code and
            // the id, so the receiving side must read the codes the same way.
            ClientPlayNetworking.send(new SurvivorActionPayload(0, survivorId));
            this.method_25419();
        }).method_46434(midX - 105, midY + 60, 100, 20).method_46431();

        class_4185 btnRefuse = class_4185.method_46430(class_2561.method_43471("gui.zenvavan.survivor.refuse").method_27692(class_124.field_1061), b -> {
            ClientPlayNetworking.send(new SurvivorActionPayload(1, survivorId));
            this.method_25419();
        }).method_46434(midX + 5, midY + 60, 100, 20).method_46431();

        this.method_37063(btnHelp);
        this.method_37063(btnRefuse);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Do nothing here, the background is drawn in render
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw dark background manually
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        int midX = this.field_22789 / 2;
        int midY = this.field_22790 / 2;

        // The entity is looked up again on every frame. If the client or world is missing, or the
        // id no longer resolves to a class_1309, no model is drawn, but the text still appears.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            class_1297 entity = this.field_22787.field_1687.method_8469(this.survivorId);
            if (entity instanceof class_1309) {
                // Draw the survivor on the left side
                int size = 45;
                // The model goes in a box from midX-150 to midX-50 and from midY-50 to midY+40, at
                // size 45, and is passed the mouse coordinates as floats.
                class_490.method_2486(context, midX - 150, midY - 50, midX - 50, midY + 40, size, 0.0f, (float)mouseX, (float)mouseY, (class_1309)entity);
            }
        }

        // This call comes after the fill and model and before the text, so the header, body and
        // consequence lines are drawn after whatever super renders.
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Header
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.title").method_27695(class_124.field_1065, class_124.field_1067), midX, midY - 90, 0xFFFFFF);

        // Text Body
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.line1"), midX + 40, midY - 55, 0xFFFFFF);
        // Body lines are centred 40 pixels right of the middle and spaced 13 pixels apart, at
        // midY-55, -42 and -29.
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.line2"), midX + 40, midY - 42, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.line3"), midX + 40, midY - 29, 0xFFFFFF);

        // Consequences
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.reward").method_27692(class_124.field_1075), midX, midY + 10, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.survivor.penalty").method_27692(class_124.field_1061), midX, midY + 26, 0xFFFFFF);

    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
