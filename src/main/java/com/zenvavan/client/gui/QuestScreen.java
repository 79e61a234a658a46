/*
 * Shows the commander quest menu for the entity whose id is passed in. While ClientQuestManager
 * reports a quest there is one turn-in button; otherwise there are three buttons that open detail
 * screens for the test, delivery and rescue quests. A close button is added in both cases. The
 * buttons and their field_22763 flags are fixed when method_25426 runs. Each detail screen
 * receives this screen and commanderId, so its decline can come back here and its accept can name
 * the commander. method_25394 draws a translucent fill, the heading, an optional locked hint and
 * the player and commander models, then the buttons last.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.QuestActionPayload;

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

/**
 * Quest menu opened from a commander.
 *
 * Without an active quest it shows three quest buttons:
 *   - Test quest     (test_quest)
 *   - Delivery quest (delivery_quest)
 *   - Rescue quest   (rescue_quest)
 *
 * With an active quest it shows a turn-in button instead.
 */
@Environment(EnvType.CLIENT)
public class QuestScreen extends class_437 {

    /**
     * Entity id used in three ways: it is looked up in the client world for the model and the
     * test-done check, and it is sent with the turn-in action.
     */
    private final int commanderId;

    public QuestScreen(int commanderId) {
        super(class_2561.method_43471("gui.zenvavan.quest.menu_title"));
        this.commanderId = commanderId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // The turn-in button takes the same spot as the test-quest button, centerY - 20, since
        // only one of the two sets is ever built.
        if (ClientQuestManager.hasQuest()) {
            this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.quest.turn_in"),
                button -> {
                    // Sends action code 2 with empty strings and commanderId, then closes; unlike
                    // the other handlers, it does not check field_22787 first.
                    ClientPlayNetworking
                        .send(new QuestActionPayload(
                            2, "", "", commanderId));
                    this.method_25419();
                })
                .method_46434(centerX - 75, centerY - 20, 150, 20)
                .method_46431());
        } else {
            // Test quest "Done" state is evaluated for this particular commander.
            class_1297 commander = this.field_22787 != null && this.field_22787.field_1687 != null
                ? this.field_22787.field_1687.method_8469(commanderId) : null;
            // commander is null when there is no client world or no entity with that id, and it is
            // still passed on to testQuestDoneAt.
            boolean testDoneHere = ClientQuestManager.testQuestDoneAt(commander);

            // When the quest is already done for this commander, the label switches to done_here
            // in field_1080.
            class_4185 testBtn = class_4185.method_46430(
                testDoneHere
                    ? class_2561.method_43471("gui.zenvavan.test_quest.done_here")
                        .method_27692(class_124.field_1080)
                    : class_2561.method_43471("gui.zenvavan.test_quest.button"),
                button -> {
                    if (field_22787 != null) {
                        // Passing this as the parent lets the detail screen's decline come back to
                        // this menu.
                        field_22787.method_1507(new QuestDetailsScreen(this, commanderId));
                    }
                })
                .method_46434(centerX - 75, centerY - 20, 150, 20)
                .method_46431();
            // The test button follows !testDoneHere, while delivery and rescue share unlocked, so
            // the test button is greyed out only where it was already completed.
            testBtn.field_22763 = !testDoneHere;
            this.method_37063(testBtn);

            // ── Delivery quest button (greyed out until other quests are unlocked) ──
            boolean unlocked = ClientQuestManager.otherQuestsUnlocked();
            // The buttons are stacked 25 pixels apart, at centerY - 20, + 5 and + 30, each 20
            // tall.
            class_4185 deliveryBtn = class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.delivery.button"),
                button -> {
                    if (field_22787 != null) {
                        field_22787.method_1507(new DeliveryQuestDetailsScreen(this, commanderId));
                    }
                })
                .method_46434(centerX - 75, centerY + 5, 150, 20)
                .method_46431();
            // The same unlocked value from otherQuestsUnlocked greys out both delivery and rescue.
            deliveryBtn.field_22763 = unlocked;
            this.method_37063(deliveryBtn);

            // ── Rescue quest button (greyed out until other quests are unlocked) ──
            class_4185 rescueBtn = class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.rescue.button"),
                button -> {
                    if (field_22787 != null) {
                        field_22787.method_1507(new RescueQuestDetailsScreen(this, commanderId));
                    }
                })
                .method_46434(centerX - 75, centerY + 30, 150, 20)
                .method_46431();
            rescueBtn.field_22763 = unlocked;
            this.method_37063(rescueBtn);
        }

        // Close button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.zenvavan.quest.close"),
            button -> this.method_25419())
            .method_46434(centerX - 50, centerY + 80, 100, 20)
            .method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Skip default background
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The fill comes first and super is called at the very end, so the buttons are drawn over
        // both the models and the text.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        context.method_27534(this.field_22793,
            class_2561.method_43471("gui.zenvavan.quest.available"),
            centerX, centerY - 100, 0xFFD700);

        // The hint appears only when there is no quest and the other quests are locked. It sits at
        // centerY + 55, between the rescue button (ending at + 50) and close (at + 80).
        if (!ClientQuestManager.hasQuest() && !ClientQuestManager.otherQuestsUnlocked()) {
            context.method_27534(this.field_22793,
                class_2561.method_43471("gui.zenvavan.quest.locked_hint").method_27692(class_124.field_1080),
                centerX, centerY + 55, 0xFFFFFF);
        }

        // Render player model on right
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            // The player box spans centerX + 50 to + 150 and centerY - 50 to + 70, mirroring the
            // commander box on the left.
            int playerX = centerX + 50;
            int playerY = centerY - 50;
            int playerWidth = 100;
            int playerHeight = 120;

            // Both models use scale 55 and 0.0F and receive the mouse position, so the two figures
            // are drawn the same way.
            class_490.method_2486(
                context,
                playerX, playerY,
                playerX + playerWidth, playerY + playerHeight,
                55, // Scale
                0.0F,
                mouseX, mouseY,
                this.field_22787.field_1724);

            // Render commander model on left
            if (this.field_22787.field_1687 != null) {
                // The commander is drawn only when the id resolves to a class_1309; a missing or
                // other kind of entity leaves the left side empty.
                class_1297 entity = this.field_22787.field_1687.method_8469(commanderId);
                if (entity instanceof class_1309 living) {
                    int commanderX = centerX - 150;
                    int commanderY = centerY - 50;
                    int commanderWidth = 100;
                    int commanderHeight = 120;

                    class_490.method_2486(context,
                        commanderX, commanderY,
                        commanderX + commanderWidth, commanderY + commanderHeight,
                        55,
                        0.0F,
                        mouseX, mouseY,
                        living);
                }
            }
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
