/*
 * Draws a read-only progress card for whichever quest ClientQuestManager reports as current, and
 * offers buttons that send quest actions to the server. method_25426 builds the buttons once from
 * the quest state at that moment: close is always added, decline only when a quest exists, and
 * refresh only for rescue_quest. method_25394 recomputes every text line on each frame from static
 * fields in ClientQuestManager, RescueLocatorClient and SurvivorLocatorClient, branching on
 * currentQuestId. Each named branch returns early, and any other id falls through to the
 * test-quest layout. Timers compare a stored deadline tick with the world time read through
 * field_22787, and formatTurnInTarget turns a "faction|city" target into a translatable sentence.
 */
package com.zenvavan.client.gui;

import com.zenvavan.client.RescueLocatorClient;
import com.zenvavan.client.SurvivorLocatorClient;
import com.zenvavan.network.QuestActionPayload;
import com.zenvavan.util.Wall;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Quest journal showing the progress of the active quest.
 *
 * Displays:
 *   - Test quest      — Titans + wheat
 *   - Delivery quest  — target wall, timer and a no-open warning
 *   - Rescue quest    — timer, then Titan and cadet conditions
 *   - Outpost hunt    — Titans killed at the outpost wall
 *   - Survivor quest  — pick up and deliver the survivor
 */
@Environment(EnvType.CLIENT)
public class QuestJournalScreen extends class_437 {

    /**
     * Top y of the quest card. The text rows in method_25394 and the decline and refresh buttons
     * are all placed relative to it, so changing it moves the buttons together with the title row
     * they sit beside.
     */
    private static final int QUEST_CARD_Y = 60;

    public QuestJournalScreen() {
        super(class_2561.method_43471("gui.zenvavan.journal.title"));
    }

    /**
     * Buttons are chosen here from hasQuest and currentQuestId, while the text is re-read every
     * frame. If a quest starts or ends while the screen stays open, the set of buttons does not
     * change until this method runs again.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;

        // x is centerX - 50 with width 100, so the close button is centred horizontally; its y is
        // 30 above field_22790, independent of the card.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.zenvavan.quest.close"),
            button -> this.method_25419())
            .method_46434(centerX - 50, this.field_22790 - 30, 100, 20)
            .method_46431());

        // Decline exists only with an active quest. It sits at QUEST_CARD_Y - 4, height 16, to the
        // right of the card title.
        if (ClientQuestManager.hasQuest()) {
            this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.zenvavan.quest.decline")
                    .method_27692(class_124.field_1061),
                button -> {
                    // Sends action code 1 with the current quest id, an empty string and -1 in the
                    // last slot (where the other screens pass a commander id), then closes. When
                    // field_22787 is null the click does nothing, not even closing.
                    if (field_22787 != null) {
                        ClientPlayNetworking
                            .send(new QuestActionPayload(
                                1, ClientQuestManager.currentQuestId, "", -1));
                        this.method_25419();
                    }
                })
                .method_46434(centerX + 30, QUEST_CARD_Y - 4, 90, 16)
                .method_46431());

            // Refresh is added only for rescue_quest. It goes at QUEST_CARD_Y + 16, so with both
            // buttons 16 tall there is a 4-pixel gap below decline.
            if ("rescue_quest".equals(ClientQuestManager.currentQuestId)) {
                this.method_37063(class_4185.method_46430(
                    class_2561.method_43471("gui.zenvavan.quest.refresh")
                        .method_27692(class_124.field_1075),
                    button -> {
                        // Same pattern as decline but with action code 3; the screen closes right
                        // after sending.
                        if (field_22787 != null) {
                            ClientPlayNetworking
                                .send(new QuestActionPayload(
                                    3, ClientQuestManager.currentQuestId, "", -1));
                            this.method_25419();
                        }
                    })
                    .method_46434(centerX + 30, QUEST_CARD_Y + 16, 90, 16)
                    .method_46431());
            }
        }
    }

    /**
     * Left empty; the fill at the start of method_25394 is the only backdrop this screen draws.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order matters: the translucent fill comes first, super then draws the buttons, and all
        // text is drawn after so it lands on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xD9_000000);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;

        context.method_27534(
            this.field_22793,
            class_2561.method_43471("gui.zenvavan.journal.title")
                .method_27695(class_124.field_1065, class_124.field_1067),
            centerX, 20, 0xFFFFFF);

        // With no quest only the empty message is drawn and the method returns, so no branch below
        // reads currentQuestId in that case.
        if (!ClientQuestManager.hasQuest()) {
            context.method_27534(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.journal.empty"),
                centerX, QUEST_CARD_Y, 0x888888);
            return;
        }

        // Base y for the card; each row is placed at T plus a multiple of 12, with some rows
        // pushed to +40 to leave a gap.
        int T = QUEST_CARD_Y;

        // ── Delivery quest details ──
        if (ClientQuestManager.currentQuestId.equals("delivery_quest")) {
            // Titles are drawn at centerX - 120 while detail rows use centerX - 110, giving the
            // rows a 10-pixel indent.
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.delivery.details_title")
                    .method_27695(class_124.field_1054, class_124.field_1067),
                centerX - 120, T, 0xFFFFFF);

            // Target wall name
            Wall targetWall = Wall.fromNameSafe(ClientQuestManager.currentTarget);
            // If fromNameSafe gives null for currentTarget, a literal "?" is shown in place of the
            // wall name.
            class_2561 wallName = targetWall != null
                ? class_2561.method_43471(targetWall.getTranslationKey()) : class_2561.method_43470("?");
            class_2561 target = class_2561.method_43469("gui.zenvavan.delivery.target", wallName)
                .method_27692(class_124.field_1080);
            context.method_27535(this.field_22793, target, centerX - 120, T + 12, 0xFFFFFF);

            // Timer remaining
            long now = this.field_22787 != null && this.field_22787.field_1687 != null
                ? this.field_22787.field_1687.method_8510() : 0;
            // Without a client world now is 0, so remaining equals the whole deadline tick value.
            // Worked case: a deadline of 24000 at time 21570 gives remaining 2430.
            long remaining = ClientQuestManager.deliveryDeadlineTick - now;

            class_2561 timerText;
            // Any remaining of zero or less shows the time_up text instead of a negative clock.
            if (remaining <= 0) {
                timerText = class_2561.method_43471("gui.zenvavan.delivery.time_up")
                    .method_27692(class_124.field_1079);
            } else {
                // Ticks become whole seconds by truncating division by 20: 2430 gives s 121, m 2,
                // sec 1, shown as "2:01". A remaining of 1 to 19 ticks gives s 0 and shows "0:00"
                // rather than time_up.
                long s = remaining / 20;
                long m = s / 60;
                long sec = s % 60;
                // The colour switches at s <= 60, so exactly one minute left already uses
                // field_1061 instead of field_1060.
                class_124 f = s <= 60 ? class_124.field_1061 : class_124.field_1060;
                String str = String.format("%d:%02d", m, sec);
                timerText = class_2561.method_43469("gui.zenvavan.delivery.time_left", str)
                    .method_27692(f);
            }
            // The timer row goes at T + 24 and the warning below it at T + 36.
            context.method_27535(this.field_22793, timerText, centerX - 110, T + 24, 0xFFFFFF);

            // No-open warning
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.delivery.no_open_warning")
                    .method_27692(class_124.field_1061),
                centerX - 110, T + 36, 0xFFFFFF);
            // Returning here keeps the test-quest layout at the end of the method from also being
            // drawn.
            return;
        }

        // ── Rescue quest details ──────────────────────────────────────────────────
        if (ClientQuestManager.currentQuestId.equals("rescue_quest")) {
            // The rescue card shows one of two bodies under the same title: the timer before
            // RescueLocatorClient.arrived, and the titan and cadet conditions after it.
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.rescue.details_title")
                    .method_27695(class_124.field_1054, class_124.field_1067),
                centerX - 120, T, 0xFFFFFF);

            // Timer remaining — shown only until arrival; afterwards the
            // turn-in conditions below are shown instead.
            if (!RescueLocatorClient.arrived) {
            // This is the same clock logic as the delivery branch, but it reads
            // RescueLocatorClient.deadlineTick and its own time_left key, while reusing the
            // delivery time_up key.
            long now = this.field_22787 != null && this.field_22787.field_1687 != null
                ? this.field_22787.field_1687.method_8510() : 0;
            long remaining = RescueLocatorClient.deadlineTick - now;
            class_2561 timerText;
            if (remaining <= 0) {
                timerText = class_2561.method_43471("gui.zenvavan.delivery.time_up")
                    .method_27692(class_124.field_1079);
            } else {
                long s = remaining / 20;
                long m = s / 60;
                long sec = s % 60;
                class_124 f = s <= 60 ? class_124.field_1061 : class_124.field_1060;
                String str = String.format("%d:%02d", m, sec);
                timerText = class_2561.method_43469("gui.zenvavan.rescue.time_left", str)
                    .method_27692(f);
            }
            context.method_27535(this.field_22793, timerText, centerX - 110, T + 12, 0xFFFFFF);
            } else {
                // Titan progress (struck through once complete)
                int titansKilled = Math.min(ClientQuestManager.questTitansKilled, RescueLocatorClient.titansRequired);
                // titansKilled is capped at titansRequired with Math.min, so the line never shows
                // more kills than needed; for example, 7 kills against 5 required reads 5/5.
                int titansRequired = RescueLocatorClient.titansRequired;
                class_2561 titanLine = class_2561.method_43469("gui.zenvavan.rescue.condition_titans_progress", titansKilled, titansRequired);
                // Complete means the capped count reaches the requirement, giving field_1080 with
                // method_36140(true); otherwise field_1061. With titansRequired 0 the line is
                // complete at once.
                titanLine = titanLine.method_27661().method_27696(titansKilled >= titansRequired
                    ? class_2583.field_24360.method_10977(class_124.field_1080).method_36140(true)
                    : class_2583.field_24360.method_10977(class_124.field_1061));
                context.method_27535(this.field_22793, titanLine, centerX - 110, T + 12, 0xFFFFFF);

                // Cadet progress
                int cadetsAlive = RescueLocatorClient.cadetsAlive;
                int cadetsTotal = RescueLocatorClient.cadetsTotal;
                // The colour has three cases: field_1060 when all cadets are alive, field_1079
                // when none are, and field_1054 for any count in between. Equality is tested
                // first, so cadetsTotal 0 with cadetsAlive 0 takes the first case.
                class_2561 cadetLine = class_2561.method_43469("gui.zenvavan.rescue.condition_cadets_progress", cadetsAlive, cadetsTotal)
                    .method_27692(cadetsAlive == cadetsTotal ? class_124.field_1060 : cadetsAlive == 0 ? class_124.field_1079 : class_124.field_1054);
                context.method_27535(this.field_22793, cadetLine, centerX - 110, T + 24, 0xFFFFFF);

                // Ready-to-report hint (once enough Titans are killed)
                boolean allDone = titansKilled >= titansRequired;
                // Only the titan count gates the ready hint; cadet losses do not hide it. It sits
                // at T + 40, leaving a gap below the cadet row.
                if (allDone) {
                    context.method_27535(
                        this.field_22793,
                        class_2561.method_43471("gui.zenvavan.rescue.ready_to_report").method_27692(class_124.field_1060),
                        centerX - 110, T + 40, 0xFFFFFF);
                }

            }
            // This return applies whether or not arrived is set, so both rescue bodies end the
            // method here.
            return;
        }

        // ── Outpost conquest quest ────────────────────────────────────────────
        if (ClientQuestManager.currentQuestId.equals("outpost_hunt")) {
            // The wall comes from outpostWallName rather than currentTarget; an unresolved name
            // shows "?" inside the title text.
            Wall outpostWall = Wall.fromNameSafe(ClientQuestManager.outpostWallName());
            class_2561 wallName = outpostWall != null
                ? class_2561.method_43471(outpostWall.getTranslationKey())
                : class_2561.method_43470("?");
            context.method_27535(
                this.field_22793,
                class_2561.method_43469("gui.zenvavan.outpost.title", wallName)
                    .method_27695(class_124.field_1054, class_124.field_1067),
                centerX - 120, T, 0xFFFFFF);

            int required = ClientQuestManager.outpostTitansRequired();
            // The kill count is capped at required, just as in the rescue branch.
            int killed = Math.min(ClientQuestManager.questTitansKilled, required);
            // done also needs required > 0, so a requirement of 0 shows 0/0 in field_1061 with the
            // hunt step. This differs from the test-quest branch, where 0 required already counts
            // as met.
            boolean done = required > 0 && killed >= required;
            class_2561 progress = class_2561.method_43469("gui.zenvavan.outpost.condition_titans", killed, required)
                .method_27661().method_27696(done
                    ? class_2583.field_24360.method_10977(class_124.field_1080).method_36140(true)
                    : class_2583.field_24360.method_10977(class_124.field_1061));
            context.method_27535(this.field_22793, progress, centerX - 110, T + 12, 0xFFFFFF);

            // A single row swaps both key and colour on done: step_hunt in field_1080 while
            // hunting, ready_to_report in field_1060 once finished.
            context.method_27535(
                this.field_22793,
                class_2561.method_43471(done ? "gui.zenvavan.outpost.ready_to_report" : "gui.zenvavan.outpost.step_hunt")
                    .method_27692(done ? class_124.field_1060 : class_124.field_1080),
                centerX - 110, T + 24, 0xFFFFFF);
            // The reward line is drawn on every frame of this branch, regardless of progress.
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.outpost.reward")
                    .method_27692(class_124.field_1075),
                centerX - 110, T + 40, 0xFFFFFF);
            return;
        }

        // ── Survivor quest details ────────────────────────────────────────────
        if (ClientQuestManager.currentQuestId.equals("survivor_quest")) {
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.survivor.title")
                    .method_27695(class_124.field_1054, class_124.field_1067),
                centerX - 120, T, 0xFFFFFF);

            // One read of carried per frame drives both steps: step 1 is struck through in
            // field_1080 once carried, and step 2 turns from field_1080 to field_1060 at the same
            // moment.
            boolean carried = SurvivorLocatorClient.carried;
            // Step 1 — pick up the survivor (struck through once carried)
            class_2561 step1 = class_2561.method_43471("gui.zenvavan.survivor.step_pickup")
                .method_27696(carried
                    ? class_2583.field_24360.method_10977(class_124.field_1080).method_36140(true)
                    : class_2583.field_24360.method_10977(class_124.field_1061));
            context.method_27535(this.field_22793, step1, centerX - 110, T + 12, 0xFFFFFF);

            // Step 2 — deliver the survivor
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.survivor.step_deliver")
                    .method_27692(carried ? class_124.field_1060 : class_124.field_1080),
                centerX - 110, T + 24, 0xFFFFFF);

            // The reward row uses T + 40, the same slot the rescue and outpost cards use for their
            // last line.
            context.method_27535(
                this.field_22793,
                class_2561.method_43471("gui.zenvavan.survivor.reward")
                    .method_27692(class_124.field_1075),
                centerX - 110, T + 40, 0xFFFFFF);
            return;
        }

        // ── Test quest details ──
        int required = ClientQuestManager.requiredTitans();
        int requiredWheat = ClientQuestManager.requiredWheat();
        int done = Math.min(ClientQuestManager.questTitansKilled, required);
        // Wheat defaults to 0 without a player. Otherwise it is counted from the local player's
        // inventory on every frame, rather than taken from ClientQuestManager like the titan
        // count.
        int wheat = 0;
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            wheat = this.field_22787.field_1724.method_31548()
                .method_18861(class_1802.field_8861);
        }

        // The titan row is struck through once the capped count meets required; a required value
        // of 0 makes it struck at once. Unmet progress uses field_1061.
        class_2561 status = class_2561.method_43469("gui.zenvavan.test_quest.progress_titans", done, required)
            .method_27696(done >= required
                ? class_2583.field_24360.method_10977(class_124.field_1080).method_36140(true)
                : class_2583.field_24360.method_10977(class_124.field_1061));

        // The wheat row follows the same rule but uses field_1060 while unmet. Wheat is not
        // capped, so 70 held against 64 required reads 70/64.
        class_2561 wheatStatus = class_2561.method_43469(
            "gui.zenvavan.test_quest.progress_wheat", wheat, requiredWheat)
            .method_27696(wheat >= requiredWheat
                ? class_2583.field_24360.method_10977(class_124.field_1080).method_36140(true)
                : class_2583.field_24360.method_10977(class_124.field_1060));

        context.method_27535(
            this.field_22793,
            class_2561.method_43471("gui.zenvavan.test_quest.title")
                .method_27695(class_124.field_1054, class_124.field_1067),
            centerX - 120, T, 0xFFFFFF);

        // The turn-in row sits between the title and the two progress rows, at T + 12.
        class_2561 turnInLine = class_2561.method_43469(
            "gui.zenvavan.quest.turn_in_to", formatTurnInTarget())
            .method_27692(class_124.field_1080);
        context.method_27535(this.field_22793, turnInLine, centerX - 120, T + 12, 0xFFFFFF);

        // The titan row goes at T + 24 and the wheat row at T + 36, both at the detail indent.
        context.method_27535(this.field_22793, status, centerX - 110, T + 24, 0xFFFFFF);
        context.method_27535(this.field_22793, wheatStatus, centerX - 110, T + 36, 0xFFFFFF);
    }

    /**
     * Formats the quest turn-in target ("&lt;factionId&gt;|&lt;cityId&gt;")
     * into a translatable "Captain in City" sentence, so the journal tells the
     * player whom and where to report to.
     */
    private class_2561 formatTurnInTarget() {
        String raw = ClientQuestManager.currentTarget;
        // Splits at the first '|' only: "north|harbor" gives faction "north" and city "harbor",
        // while "a|b|c" puts "b|c" into the city id.
        int sep = raw.indexOf('|');
        if (sep < 0) return class_2561.method_43470(raw); // no separator — show as-is
        String factionId = raw.substring(0, sep);
        String cityId = raw.substring(sep + 1);

        // The faction id is appended unchanged to the key prefix; nothing checks that a matching
        // translation exists.
        class_2561 faction = class_2561.method_43471("gui.zenvavan.faction." + factionId);
        // A target ending in '|', such as "north|", uses unknown_city instead of building a city
        // key with nothing appended.
        class_2561 city = cityId.isEmpty()
            ? class_2561.method_43471("gui.zenvavan.quest.unknown_city")
            : class_2561.method_43471("gui.zenvavan.carriage.city." + cityId);
        // Both pieces are passed as arguments to captain_in, so word order is left to the
        // translation.
        return class_2561.method_43469("gui.zenvavan.quest.captain_in", faction, city);
    }

    @Override
    public boolean method_25421() { return false; }
}
