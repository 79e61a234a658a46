package com.zenvavan.client.gui;

import com.zenvavan.skills.ModSkill;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class SoldierSkillsScreen extends class_437 {
    private final class_437 parent;
    private final int sp;
    private final Set<String> unlockedSkills;
    /**
     * page survives rebuilds and is clamped in init, where perPage and totalPages are recomputed
     * each time.
     */
    private int page = 0, perPage = 1, totalPages = 1;
    private static final int ROW_HEIGHT = 25;
    private static final int LIST_TOP = 45;
    private static final int BOTTOM_RESERVED = 65; // место под стрелки + кнопку "Назад"

    public SoldierSkillsScreen(class_437 p, int s, Set<String> u) {
        super(class_2561.method_43471("gui.zenvavan.skills.soldier"));
        this.parent = p; this.sp = s; this.unlockedSkills = u;
    }

    @Override protected void method_25426() {
        super.method_25426();
        int cx = field_22789 / 2;
        List<ModSkill> list = new ArrayList<>(ModSkill.getByCategory(ModSkill.Category.SOLDIER));
        // Working on a copy means removing unavailable skills leaves the list returned by the
        // category lookup untouched.
        list.removeIf(s -> !s.isAvailable());

        // Динамически считаем, сколько кнопок влезает между заголовком и кнопками управления
        int viewport = field_22790 - LIST_TOP - BOTTOM_RESERVED;
        // Example: a 240-pixel-high screen leaves 240 - 45 - 65 = 130 pixels, so 5 rows, and 12
        // skills give 3 pages; at least one row and one page are kept even on a very short screen
        // or an empty list.
        perPage = Math.max(1, viewport / ROW_HEIGHT);
        totalPages = Math.max(1, (int) Math.ceil(list.size() / (double) perPage));
        // Pulls a stale index back into range, for example after a resize lowers the page count.
        page = Math.max(0, Math.min(page, totalPages - 1));

        int start = page * perPage;
        int end = Math.min(list.size(), start + perPage);
        for (int i = start; i < end; i++) {
            ModSkill s = list.get(i);
            boolean has = unlockedSkills.contains(s.id);
            // A skill without a parent counts as having its prerequisite met.
            boolean hasParent = (s.parent == null) || unlockedSkills.contains(s.parent.id);
            class_2561 label = class_2561.method_43471(s.translationKey);
            if (has) {
                label = label.method_27661().method_27693(" (").method_10852(class_2561.method_43471("gui.zenvavan.skills.already_learned")).method_27693(")");
            }
            class_4185 btn = class_4185.method_46430(label, b -> {
                if (!has && hasParent) field_22787.method_1507(new SkillBuyScreen(this, s.translationKey, s.translationKey + ".desc", s.cost, sp, s.id));
            }).method_46434(cx - 100, LIST_TOP + (i - start) * ROW_HEIGHT, 200, 20).method_46431();
            // Clickable only when the skill is still locked and its prerequisite owned; the click
            // handler repeats the same check.
            btn.field_22763 = !has && hasParent;
            // Only skills blocked by a missing parent get the red tooltip naming it; learned
            // skills just carry the suffix added to their label.
            if (!hasParent && s.parent != null) {
                btn.method_47400(class_7919.method_47407(class_2561.method_43469("gui.zenvavan.skills.need_parent", class_2561.method_43471(s.parent.translationKey)).method_27692(class_124.field_1061)));
            }
            this.method_37063(btn);
        }

        // Стрелки навигации — над кнопкой "Назад"
        if (totalPages > 1) {
            int navY = field_22790 - 55;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("◀"), b -> {
                // Adding totalPages before the modulo wraps the first page back to the last
                // instead of going negative: (0 - 1 + 3) % 3 = 2.
                page = (page - 1 + totalPages) % totalPages;
                this.method_41843();
            }).method_46434(cx - 100, navY, 40, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("▶"), b -> {
                page = (page + 1) % totalPages;
                this.method_41843();
            }).method_46434(cx + 60, navY, 40, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), b -> field_22787.method_1507(parent)).method_46434(cx - 100, field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A negative amount (scrolling down) moves to the next page and a positive one to the
        // previous, both wrapping; the event is consumed only when there is more than one page.
        if (totalPages > 1 && verticalAmount != 0) {
            if (verticalAmount < 0) {
                page = (page + 1) % totalPages;
            } else {
                page = (page - 1 + totalPages) % totalPages;
            }
            this.method_41843();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xB3000000);
        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, 15, 0xFFFFFF);
        if (totalPages > 1) {
            // Drawn at height - 49, level with the arrow buttons at height - 55, so it sits
            // between them.
            context.method_27534(this.field_22793, class_2561.method_43470((page + 1) + " / " + totalPages), field_22789 / 2, field_22790 - 49, 0xFFFFFF);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
