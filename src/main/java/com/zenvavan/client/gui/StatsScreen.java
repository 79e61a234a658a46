package com.zenvavan.client.gui;

import com.zenvavan.client.ClientModState;
import com.zenvavan.util.ReputationHelper;
import com.zenvavan.util.Wall;

import daot.BloodlineType;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

@Environment(EnvType.CLIENT)
public class StatsScreen extends class_437 {
    /**
     * Snapshot values from the caller; the skill-related ones are forwarded unchanged to
     * SkillTreeScreen.
     */
    private final int killed, fearResist, level, exp, requiredExp, skillPoints, bloodlinePoints, titanPoints, questsCompleted;
    private final int repMaria, repRose, repSina;
    private final double totalHours, hoursWithoutDeath;
    private final String bloodlineStr, shifterStatus, ymirCurseTime;
    private final Set<String> unlockedSkills;

    public StatsScreen(int k, int f, double t, double hwd, String bl, String ss, String ycTime, int l, int e, int r, int sp, int bp, int tp, int qc, Set<String> us, int repMaria, int repRose, int repSina) {
        super(class_2561.method_43471("gui.zenvavan.stats.title")); 
        this.killed = k; this.fearResist = f; this.totalHours = t; this.hoursWithoutDeath = hwd;
        this.bloodlineStr = bl; this.shifterStatus = ss; this.ymirCurseTime = ycTime;
        this.level = l; this.exp = e; this.requiredExp = r; this.skillPoints = sp;
        this.bloodlinePoints = bp; this.titanPoints = tp; this.questsCompleted = qc;
        this.unlockedSkills = us;
        this.repMaria = repMaria; this.repRose = repRose; this.repSina = repSina;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { context.method_25294(0, 0, field_22789, field_22790, 0xB3000000); }

    /** Высота фонового блока статистики — ровно столько, сколько нужно под строки. */
    private int computeBgHeight() {
        // Uses the same conditions as render, so height and rows stay in step: the shifter row
        // appears unless the status is HIDDEN, and the curse row only with it and a non-empty
        // curse text.
        boolean hasShifter = !shifterStatus.equals("HIDDEN");
        boolean hasCurse = ymirCurseTime != null && !ymirCurseTime.isEmpty();
        int h = 110; // базовые строки: заголовок, бладлайн, fear, killed, hwd, total, quests + отступ
        if (hasShifter) h += 15;
        if (hasShifter && hasCurse) h += 15;
        // Example: shifter, curse and reputation all present give 110 + 15 + 15 + 45 = 185 pixels.
        if (ClientModState.isReputationEnabled()) h += 15 * 3;
        return h;
    }

    @Override protected void method_25426() {
        super.method_25426();
        int cx = field_22789 / 2;
        int sy = field_22790 / 2 - 50;
        int bgH = computeBgHeight();
        // Placed at sy + bgH + 5, five pixels below the bottom edge of the block that render
        // draws.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.stats.skills_button"), b -> 
            field_22787.method_1507(new SkillTreeScreen(this, level, exp, requiredExp, skillPoints, bloodlinePoints, titanPoints, bloodlineStr, shifterStatus, unlockedSkills)))
            .method_46434(cx - 100, sy + bgH + 5, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Runs first, so the block and text below are painted after the widgets; the button sits
        // outside the block, so they do not overlap.
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = field_22789 / 2; int sy = field_22790 / 2 - 50;
        boolean hasShifter = !shifterStatus.equals("HIDDEN");
        boolean hasCurse = ymirCurseTime != null && !ymirCurseTime.isEmpty();
        int bgH = computeBgHeight();

        context.method_25294(cx - 130, sy - 10, cx + 130, sy + bgH, 0x80000000);

        // Модель игрока слева от блока статистики
        if (field_22787 != null && field_22787.field_1724 != null) {
            // The panel shares the block's top and bottom edges and is drawn only when a client
            // player exists.
            int modelL = cx - 200, modelT = sy - 10, modelR = cx - 135, modelB = sy + bgH;
            context.method_25294(modelL, modelT, modelR, modelB, 0x80000000);
            // The panel spans bgH + 10 pixels, so the scale is a third of that capped at 45: a
            // 120-pixel panel gives 40 and a 195-pixel one gives 45.
            int modelSize = Math.min(45, (modelB - modelT) / 3);
            class_490.method_2486(context, modelL, modelT, modelR, modelB, modelSize, 0.0f, mouseX, mouseY, field_22787.field_1724);
        }

        class_2561 header = class_2561.method_43471("gui.zenvavan.stats.title").method_27696(class_2583.field_24360.method_10982(true).method_36139(0xFFFFFF));
        context.method_27534(this.field_22793, header, cx, sy, 0xFFFFFF);

        class_2561 bloodComp;
        // Ackerman is matched case-insensitively and shown as bold red literal text; any other
        // value goes through BloodlineType.fromName, and an unresolved name shows the translated
        // unknown label.
        if ("ACKERMAN".equalsIgnoreCase(bloodlineStr)) bloodComp = class_2561.method_43470("Ackerman").method_27696(class_2583.field_24360.method_10977(class_124.field_1061).method_10982(true));
        else {
            BloodlineType bt = BloodlineType.fromName(bloodlineStr);
            bloodComp = (bt != null) ? bt.getStyledName() : class_2561.method_43471("gui.zenvavan.stats.unknown");
        }
        class_2561 combinedB = class_2561.method_43471("gui.zenvavan.stats.bloodline").method_10852(bloodComp);
        context.method_27534(this.field_22793, combinedB, cx, sy + 20, 0xFFFFFF);

        // Rows start 35 pixels below sy, after the title at sy and the bloodline row at sy + 20.
        int yOff = 35;
        if (hasShifter) {
            class_2561 sText;
            // Both spellings of having no shifter show the translated none text; any other status
            // is shown verbatim.
            if (shifterStatus.equals("Нет") || shifterStatus.equals("None")) sText = class_2561.method_43471("gui.zenvavan.stats.none").method_27692(class_124.field_1080);
            else sText = class_2561.method_43470(shifterStatus).method_27692(class_124.field_1065);
            context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.shifter", sText), cx, sy + yOff, 0xFFFFFF);
            yOff += 15;
            
            if (hasCurse) {
                class_2561 cText;
                // EXPIRED gets its own translated line; any other value is inserted as a
                // ready-made time string.
                if (ymirCurseTime.equals("EXPIRED")) {
                    cText = class_2561.method_43471("gui.zenvavan.stats.ymir_curse.expired").method_27692(class_124.field_1079);
                } else {
                    class_2561 timeText = class_2561.method_43470(ymirCurseTime).method_27692(class_124.field_1061);
                    cText = class_2561.method_43469("gui.zenvavan.stats.ymir_curse", timeText);
                }
                context.method_27534(this.field_22793, cText, cx, sy + yOff, 0xFFFFFF);
                yOff += 15;
            }
        }

        class_2561 fVal = class_2561.method_43470(fearResist + "%").method_27692(class_124.field_1061);
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.fear_resist", fVal), cx, sy + yOff, 0xFFFFFF); yOff += 15;

        class_2561 kVal = class_2561.method_43470(String.valueOf(killed)).method_27692(class_124.field_1080);
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.titans_killed", kVal), cx, sy + yOff, 0xFFFFFF); yOff += 15;

        // Two decimals in the default locale, so 3.456 becomes 3.46.
        class_2561 hVal = class_2561.method_43470(String.format("%.2f", hoursWithoutDeath)).method_27692(class_124.field_1060);
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.hours_without_death", hVal), cx, sy + yOff, 0xFFFFFF); yOff += 15;

        class_2561 thVal = class_2561.method_43470(String.format("%.2f", totalHours)).method_27692(class_124.field_1080);
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.total_hours", thVal), cx, sy + yOff, 0xFFFFFF); yOff += 15;

        class_2561 qVal = class_2561.method_43470(String.valueOf(questsCompleted)).method_27692(class_124.field_1054);
        // This last fixed row adds 20 instead of 15, leaving a wider gap before the reputation
        // rows.
        context.method_27534(this.field_22793, class_2561.method_43469("gui.zenvavan.stats.quests_completed", qVal), cx, sy + yOff, 0xFFFFFF); yOff += 20;

        if (ClientModState.isReputationEnabled()) {
            // drawReputationLine returns an absolute y, so subtracting sy turns it back into the
            // offset for the next row.
            yOff = drawReputationLine(context, cx, sy + yOff, Wall.MARIA, repMaria) - sy;
            yOff = drawReputationLine(context, cx, sy + yOff, Wall.ROSE,  repRose)  - sy;
            drawReputationLine(context, cx, sy + yOff, Wall.SINA,  repSina);
        }
    }

    /** Рисует одну строку «[Название] [progress-bar] [число]». Возвращает новую y-координату. */
    private int drawReputationLine(class_332 context, int cx, int y, Wall wall, int rep) {
        // Passes true to displayName only when the client language code is exactly ru_ru.
        boolean ru = field_22787 != null && "ru_ru".equals(field_22787.method_1526().method_4669());
        int color = ReputationHelper.getColor(rep);

        class_2561 label = class_2561.method_43470(wall.displayName(ru))
            .method_27696(class_2583.field_24360.method_36139(color).method_10982(true));
        // Лейбл сдвинут влево от центра.
        context.method_27534(this.field_22793, label, cx - 60, y, 0xFFFFFF);

        // Прогресс-бар: x-координата зависит только от cx (центра экрана).
        int barW = 90, barH = 8;
        int barX = cx - 5, barY = y - 1;
        context.method_25294(barX, barY, barX + barW, barY + barH, 0x66404040);
        // The fill scales rep against 100 across the 90-pixel bar: 50 fills 45 pixels, while zero
        // or negative values skip the fill, leaving the track and outline.
        int fillW = (int)(barW * (rep / 100f));
        if (fillW > 0) context.method_25294(barX, barY, barX + fillW, barY + barH, color);
        context.method_49601(barX, barY, barW, barH, 0xFF000000);

        // Число рядом с баром.
        context.method_51433(this.field_22793, String.valueOf(rep), barX + barW + 6, y, 0xFFFFFF, false);
        // Advances 15 pixels, matching the 15 per wall that computeBgHeight adds.
        return y + 15;
    }

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    @Override
    public boolean method_25421() { return false; }
}
