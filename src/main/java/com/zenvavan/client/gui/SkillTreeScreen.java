/*
 * Shows a menu of skill branches built from values the caller passes in, with bars for experience,
 * bloodline points and titan points near the bottom. Init always adds the soldier button, adds the
 * titan and bloodline buttons only under string checks, and passes this screen as parent plus the
 * shared unlocked set to each branch. Reset sends a request to the server and closes the UI, while
 * Back reopens the screen that opened this one.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.ResetSkillsPayload;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SkillTreeScreen extends class_437 {
    private final class_437 parent;
    private final int level, exp, requiredExp, skillPoints, bloodlinePoints, titanPoints;
    private final String bloodlineStr, shifterStatus;
    private final Set<String> unlockedSkills;

    /**
     * All values are a snapshot taken when the screen is built and nothing here refreshes them;
     * the same unlocked set object is handed to every branch screen.
     */
    public SkillTreeScreen(class_437 parent, int l, int e, int r, int sp, int bp, int tp, String bl, String ss, Set<String> us) {
        super(class_2561.method_43471("gui.zenvavan.skills.title"));
        this.parent = parent; this.level = l; this.exp = e; this.requiredExp = r;
        this.skillPoints = sp; this.bloodlinePoints = bp; this.titanPoints = tp;
        this.bloodlineStr = bl; this.shifterStatus = ss; this.unlockedSkills = us;
    }

    /**
     * Left empty so no default background is drawn; render fills its own translucent backdrop
     * instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }

    @Override protected void method_25426() {
        super.method_25426();
        int cx = field_22789 / 2;
        int sy = field_22790 / 4;
        // shifterStatus must be non-null; the titan branch stays hidden for the literal values
        // HIDDEN, Нет and None.
        boolean isShifter = !shifterStatus.equals("HIDDEN") && !shifterStatus.equals("Нет") && !shifterStatus.equals("None");

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.soldier"), b -> 
            field_22787.method_1507(new SoldierSkillsScreen(this, skillPoints, unlockedSkills)))
            .method_46434(cx - 100, sy, 200, 20).method_46431());

        if (isShifter) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.titan"), b -> 
                field_22787.method_1507(new TitanSkillsScreen(this, titanPoints, unlockedSkills)))
                .method_46434(cx - 100, sy + 25, 200, 20).method_46431());
        }

        // Case is ignored, so ackerman or Royal also qualify; the button keeps the sy + 50 slot
        // even when the titan button above it is absent, leaving a gap.
        boolean hasSpecial = bloodlineStr.equalsIgnoreCase("ACKERMAN") || bloodlineStr.equalsIgnoreCase("ROYAL");
        if (hasSpecial) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.bloodline"), b -> 
                field_22787.method_1507(new BloodlineSkillsScreen(this, bloodlinePoints, bloodlineStr, unlockedSkills)))
                .method_46434(cx - 100, sy + 50, 200, 20).method_46431());
        }

        // [КНОПКА СБРОСА]
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.reset"), b -> {
            ClientPlayNetworking.send(new ResetSkillsPayload());
            // Passing null closes every screen instead of returning to parent, so no screen keeps
            // showing the counts captured before the reset.
            field_22787.method_1507(null);
        }).method_46434(cx + 110, field_22790 - 30, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), b -> field_22787.method_1507(parent))
            .method_46434(cx - 100, field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xB3000000);
        int cx = field_22789 / 2;
        context.method_27534(field_22793, field_22785, cx, 15, 0xFFFFFF);
        context.method_27534(field_22793, class_2561.method_43469("gui.zenvavan.skills.sp", skillPoints).method_27692(class_124.field_1065), cx, 35, 0xFFFFFF);

        int w = 182, h = 5, x = cx - w/2, y = field_22790 - 45;
        context.method_25294(x, y, x + w, y + h, 0xFF555555);
        // A zero or negative requirement shows an empty bar instead of dividing by zero; 30 of 120
        // gives 0.25, filling 45 of the 182 pixels.
        float pctExp = requiredExp > 0 ? (float) exp / requiredExp : 0;
        context.method_25294(x, y, x + (int)(w * pctExp), y + h, 0xFF00FF00);
        context.method_25300(field_22793, exp + " / " + requiredExp, cx, y - 10, 0x80FF20);

        int yBL = y - 15;
        context.method_25294(x, yBL, x + w, yBL + h, 0xFF555555);
        // Bloodline points fill the bar at 1000 and titan points below at 500, each capped at full
        // width; 250 bloodline points fill 45 pixels.
        float pctBL = Math.min(1.0f, bloodlinePoints / 1000.0f);
        context.method_25294(x, yBL, x + (int)(w * pctBL), yBL + h, 0xFF00AAFF);
        context.method_27534(field_22793, class_2561.method_43469("gui.zenvavan.skills.bloodline_points", bloodlinePoints), cx, yBL - 10, 0x00AAFF);

        int yT = y - 30;
        context.method_25294(x, yT, x + w, yT + h, 0xFF555555);
        float pctT = Math.min(1.0f, titanPoints / 500.0f);
        context.method_25294(x, yT, x + (int)(w * pctT), yT + h, 0xFFFF0000);
        context.method_27534(field_22793, class_2561.method_43469("gui.zenvavan.skills.titan_points_bar", titanPoints), cx, yT - 10, 0xFFFF0000);

        // Called last so the buttons are drawn over the backdrop and bars.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
