/*
 * Shows the terms of the delivery quest offered by one commander as fixed translated lines over a
 * dimmed screen, with accept and decline buttons below them. Accepting sends QuestActionPayload
 * with action 0, "delivery_quest", an empty string and the commander id, tells the player in chat
 * to check the journal and closes the screen. Declining returns to the screen that opened this
 * one. The game is not paused while it is open.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.QuestActionPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class DeliveryQuestDetailsScreen extends class_437 {

    private final class_437 parentScreen;
    /**
     * Id of the commander that offered the quest, echoed to the server on accept.
     */
    private final int commanderId;

    public DeliveryQuestDetailsScreen(class_437 parentScreen, int commanderId) {
        super(class_2561.method_43470("Детали задания"));
        this.parentScreen = parentScreen;
        this.commanderId = commanderId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.quest.accept").method_27692(class_124.field_1060), button -> {
            // Accept does nothing without a client and a player, since the chat message needs the
            // player.
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                ClientPlayNetworking.send(new QuestActionPayload(0, "delivery_quest", "", this.commanderId));
                this.field_22787.field_1724.method_43496(class_2561.method_43471("message.zenvavan.quest.accepted_check_journal").method_27692(class_124.field_1060));
                // Closes outright rather than going back to parentScreen.
                this.method_25419();
            }
        }).method_46434(centerX - 105, centerY + 80, 100, 20).method_46431());

        // Decline only switches screens; nothing is sent to the server.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.quest.decline").method_27692(class_124.field_1061), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parentScreen);
            }
        }).method_46434(centerX + 5, centerY + 80, 100, 20).method_46431());
    }

    /**
     * Left empty so no default background is drawn; the fill in render supplies the backdrop.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Полупрозрачный чёрный фон на весь экран
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        // Called after the fill so the buttons sit on top of the backdrop, and before the text
        // lines.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Text lines sit at fixed offsets from the centre, from 90 above to 50 below, clear of the
        // buttons at 80 below.
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.details_title").method_27695(new class_124[]{class_124.field_1065, class_124.field_1067}), centerX, centerY - 90, 0xFFFFFF);

        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.details_line1"), centerX, centerY - 60, 0xFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.details_line2"), centerX, centerY - 45, 0xFFFFFF);

        // Условия задания
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.conditions").method_27695(new class_124[]{class_124.field_1054, class_124.field_1073}), centerX, centerY - 15, 0xFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.condition_seal1").method_27692(class_124.field_1061), centerX, centerY + 5, 0xFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.condition_seal2").method_27692(class_124.field_1061), centerX, centerY + 18, 0xFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.condition_timer").method_27692(class_124.field_1060), centerX, centerY + 33, 0xFFFFFF);

        graphics.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.delivery.reward_line").method_27692(class_124.field_1075), centerX, centerY + 50, 0xFFFFFF);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    public boolean method_25421() {
        return false;
    }
}
