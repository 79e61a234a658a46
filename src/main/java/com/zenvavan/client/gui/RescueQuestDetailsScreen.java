/*
 * Shows the rescue-quest briefing before acceptance and lets the player accept or go back. Accept
 * sends action code 0 naming rescue_quest together with the commander id given by the opening
 * screen, posts a chat message and closes. Decline sends nothing and reopens parentScreen.
 * method_25394 draws a translucent fill, then the buttons, then a fixed column of translated lines
 * centred on the screen.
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

/**
 * Rescue quest pre-acceptance screen opened from the QuestScreen menu.
 *
 * Explains the task, its conditions and the reward.
 */
@Environment(EnvType.CLIENT)
public class RescueQuestDetailsScreen extends class_437 {

    /**
     * Screen reopened by decline; QuestScreen passes itself here.
     */
    private final class_437 parentScreen;
    private final int commanderId;

    /**
     * The title is a literal string, while every line drawn in method_25394 uses translation keys.
     */
    public RescueQuestDetailsScreen(class_437 parentScreen, int commanderId) {
        super(class_2561.method_43470("Детали задания"));
        this.parentScreen = parentScreen;
        this.commanderId = commanderId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.zenvavan.quest.accept").method_27692(class_124.field_1060),
            button -> {
                // Both field_22787 and its field_1724 must be present; otherwise the click does
                // nothing and the screen stays open.
                if (field_22787 != null && field_22787.field_1724 != null) {
                    ClientPlayNetworking
                        .send(new QuestActionPayload(
                            0, "rescue_quest", "", commanderId));
                    // The confirmation is added locally right after the payload is sent; it does
                    // not wait for any reply.
                    field_22787.field_1724.method_43496(
                        class_2561.method_43471("message.zenvavan.quest.accepted_check_journal")
                            .method_27692(class_124.field_1060));
                    this.method_25419();
                }
            })
            .method_46434(centerX - 105, centerY + 80, 100, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.zenvavan.quest.decline").method_27692(class_124.field_1061),
            button -> {
                // Decline only switches back to parentScreen and sends no payload, so declining
                // here leaves no quest state on the server.
                if (field_22787 != null) field_22787.method_1507(this.parentScreen);
            })
            .method_46434(centerX + 5, centerY + 80, 100, 20)
            .method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The fill is drawn, then the buttons, then the text, so the labels are drawn over the
        // buttons where they overlap.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3_000000);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // The text column runs from centerY - 90 down to centerY + 50, and the buttons start at
        // centerY + 80, so new lines must fit above that.
        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.details_title")
                .method_27695(class_124.field_1065, class_124.field_1067),
            centerX, centerY - 90, 0xFFFFFF);

        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.details_line1"),
            centerX, centerY - 60, 0xFFFFFF);

        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.details_line2"),
            centerX, centerY - 45, 0xFFFFFF);

        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.conditions")
                .method_27695(class_124.field_1054, class_124.field_1073),
            centerX, centerY - 15, 0xFFFFFF);

        // Timer and titan conditions are drawn in field_1061 and the cadet condition in
        // field_1054, with the cadet line set 15 pixels lower than the usual 13-pixel step.
        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.condition_timer")
                .method_27692(class_124.field_1061),
            centerX, centerY + 5, 0xFFFFFF);
        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.condition_titans")
                .method_27692(class_124.field_1061),
            centerX, centerY + 18, 0xFFFFFF);
        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.condition_cadets")
                .method_27692(class_124.field_1054),
            centerX, centerY + 33, 0xFFFFFF);

        // The reward line is in field_1075, matching the reward colour used in the journal.
        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.rescue.reward_line")
                .method_27692(class_124.field_1075),
            centerX, centerY + 50, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() { return false; }
}
