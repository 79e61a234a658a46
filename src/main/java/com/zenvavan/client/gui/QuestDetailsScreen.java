/*
 * Shows the quest offered by the entity whose id is commanderId. It draws fixed translated text
 * with goal counts from ClientQuestManager and offers two buttons. Accept looks the entity up in
 * the client world and takes a faction from the id of its chest-slot item and a district from its
 * block position. It then sends one QuestActionPayload, posts a chat message and closes. Decline
 * returns to parentScreen. Nothing is sent if the entity is missing or is not a class_1309.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.QuestActionPayload;
import com.zenvavan.util.CarriagePricing;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Экран описания квеста с кнопками принятия и отказа.
 */
@Environment(EnvType.CLIENT)
public class QuestDetailsScreen extends class_437 {

    private final class_437 parentScreen;
    /**
     * This id is resolved in the client world only when accept is pressed; if no matching entity
     * is found, the press does nothing.
     */
    private final int commanderId;

    public QuestDetailsScreen(class_437 parent, int commanderId) {
        super(class_2561.method_43471("gui.zenvavan.quest.details_title"));
        this.parentScreen = parent;
        this.commanderId = commanderId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Кнопка "Взять задание"
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.quest.accept").method_27692(class_124.field_1060), button -> {
            // All three client references must exist, otherwise the press is ignored and the
            // screen stays open.
            if (this.field_22787 != null && this.field_22787.field_1724 != null && this.field_22787.field_1687 != null) {
                class_1297 entity = this.field_22787.field_1687.method_8469(commanderId);
                if (entity instanceof class_1309 commander) {
                    // Scout is the default, and only the two exact registry paths below switch to
                    // police or garrison.
                    String factionId = "scout";
                    class_1799 coat = commander.method_6118(class_1304.field_6174);
                    // Only the path part of the item's identifier is compared, so the namespace
                    // plays no part.
                    String coatId = class_7923.field_41178.method_10221(coat.method_7909()).method_12832();
                    if (coatId.equals("trench_coat_military_police")) factionId = "police";
                    else if (coatId.equals("trench_coat_garrison")) factionId = "garrison";

                    // Передаём серверу фракцию командира и ближайший к нему дистрикт.
                    class_2338 npcPos = commander.method_24515();
                    // A null district is sent as an empty city part, so a garrison commander gives
                    // "garrison|" or, near a district, "garrison|" followed by its id.
                    String cityId = CarriagePricing.nearestDistrictId(npcPos);
                    String turnInTarget = factionId + "|" + (cityId == null ? "" : cityId);
                    // Action 0 and quest id "test_quest" are fixed here; the server receives the
                    // faction|city string and the commander id.
                    ClientPlayNetworking.send(
                            new QuestActionPayload(0, "test_quest", turnInTarget, commanderId));

                    this.field_22787.field_1724.method_43496(class_2561.method_43471("message.zenvavan.quest.accepted_check_journal")
                            .method_27692(class_124.field_1060));
                    // The screen closes right after sending, and the chat line is added on the
                    // client without waiting for any server reply.
                    this.method_25419();
                }
            }
        }).method_46434(centerX - 105, centerY + 80, 100, 20).method_46431());

        // Кнопка Отмена
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.quest.decline").method_27692(class_124.field_1061), button -> {
            // Decline sends nothing to the server and only reopens the parent screen.
            if (this.field_22787 != null) this.field_22787.method_1507(this.parentScreen);
        }).method_46434(centerX + 5, centerY + 80, 100, 20).method_46431());
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Фон не рисуем
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Затемнение мира
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        // Widgets are drawn before the text; the buttons at centerY+80 sit below every text line,
        // so nothing overlaps.
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Заголовок
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.test_quest.title").method_27695(class_124.field_1065, class_124.field_1067), centerX, centerY - 90, 0xFFFFFF);

        // Описание
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.test_quest.line1"), centerX, centerY - 60, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.test_quest.line2"), centerX, centerY - 45, 0xFFFFFF);

        // Цели
        context.method_27534(this.field_22793, class_2561.method_43471("gui.zenvavan.test_quest.goals").method_27695(class_124.field_1054, class_124.field_1073), centerX, centerY - 15, 0xFFFFFF);

        // The goal counts are read every frame, so changes in ClientQuestManager show without
        // reopening the screen.
        int reqTitans = ClientQuestManager.requiredTitans();
        int reqWheat = ClientQuestManager.requiredWheat();
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.test_quest.goal_titans", reqTitans).method_27692(class_124.field_1061), centerX, centerY + 10, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.test_quest.goal_wheat", reqWheat).method_27692(class_124.field_1060), centerX, centerY + 25, 0xFFFFFF);

        // The completions line appears only once the count is above zero.
        if (ClientQuestManager.testQuestCompletions > 0) {
            context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.test_quest.completions", ClientQuestManager.testQuestCompletions).method_27692(class_124.field_1080), centerX, centerY + 45, 0xFFFFFF);
        }
    }

    public boolean method_25421() {
        return false;
    }
}
