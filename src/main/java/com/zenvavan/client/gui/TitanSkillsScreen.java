/*
 * Lists the TITAN category skills as a paged column of buttons and opens a SkillBuyScreen for a
 * skill that is not yet learned and whose parent is learned. method_25426 works out how many
 * 25-pixel rows fit between the list top and the reserved bottom area, clamps the current page,
 * and builds buttons only for that page's slice. The arrow buttons and the scroll wheel change
 * page and then call method_41843. page, perPage and totalPages are shared by method_25426,
 * method_25401 and method_25394; the last of these draws the title, the point count and the page
 * indicator.
 */
package com.zenvavan.client.gui;

import com.zenvavan.skills.ModSkill;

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
public class TitanSkillsScreen extends class_437 {
    private final class_437 parent;
    private final int titanPoints;
    /**
     * Ids of learned skills, checked both for the skill itself and for its parent.
     */
    private final Set<String> unlockedSkills;
    private int page = 0;
    /**
     * perPage and totalPages start at 1 and are recomputed from the height and list size in
     * method_25426.
     */
    private int perPage = 1;
    private int totalPages = 1;
    private static final int ROW_HEIGHT = 25;
    private static final int LIST_TOP = 45;
    /**
     * Room kept free for the pagination row at height minus 55 and the back button at height minus
     * 30.
     */
    private static final int BOTTOM_RESERVED = 65;

    public TitanSkillsScreen(class_437 parent, int titanPoints, Set<String> unlockedSkills) {
        super(class_2561.method_43471("gui.zenvavan.skills.titan"));
        this.parent = parent;
        this.titanPoints = titanPoints;
        this.unlockedSkills = unlockedSkills;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;

        List<ModSkill> titanSkills = ModSkill.getByCategory(ModSkill.Category.TITAN);
        int availableHeight = this.field_22790 - LIST_TOP - BOTTOM_RESERVED;
        // With a height of 240, the available height is 240 - 45 - 65 = 130, so perPage is 130 /
        // 25 = 5. The max keeps at least one row when the division gives zero or less.
        perPage = Math.max(1, availableHeight / ROW_HEIGHT);
        // Seven skills at five per page give ceil(1.4) = 2 pages. An empty list still yields one
        // page, so the modulo in the page handlers never divides by zero.
        totalPages = Math.max(1, (int) Math.ceil(titanSkills.size() / (double) perPage));
        // Clamping matters when fewer pages exist than before, for example after a height change:
        // page 3 with two pages becomes page 1.
        page = Math.max(0, Math.min(page, totalPages - 1));
        int start = page * perPage;
        // On the last page, end stops at the list size. With 7 skills and perPage 5, page 1 shows
        // indices 5 and 6.
        int end = Math.min(titanSkills.size(), start + perPage);

        for (int i = start; i < end; i++) {
            ModSkill skill = titanSkills.get(i);
            boolean isUnlocked = this.unlockedSkills.contains(skill.id);
            // A skill with no parent can always be bought; otherwise its parent id must already be
            // in the unlocked set.
            boolean canUnlock = skill.parent == null || this.unlockedSkills.contains(skill.parent.id);

            class_2561 buttonText = class_2561.method_43471(skill.translationKey);
            
            if (isUnlocked) {
                buttonText = buttonText.method_27661().method_27693(" (")
                        .method_10852(class_2561.method_43471("gui.zenvavan.skills.already_learned"))
                        .method_27693(")");
            }
            class_4185 btn = class_4185.method_46430(
                    buttonText,
                    button -> {
                        // This repeats the condition used for field_22763 below. SkillBuyScreen
                        // receives this screen as its parent, the name key, a description key
                        // formed by adding .desc, the cost, the current points and the skill id.
                        if (!isUnlocked && canUnlock) {
                            this.field_22787.method_1507(new SkillBuyScreen(
                                    this,
                                    skill.translationKey,
                                    skill.translationKey + ".desc",
                                    skill.cost,
                                    this.titanPoints,
                                    skill.id
                            ));
                        }
                    }
            ).method_46434(centerX - 100, LIST_TOP + (i - start) * ROW_HEIGHT, 200, 20).method_46431();
            
            // Set to false for learned skills and for skills whose parent is not learned. It stays
            // true when points are short.
            btn.field_22763 = !isUnlocked && canUnlock;

            // The red tooltip goes only on a buyable skill the player cannot afford, such as cost
            // 3 with 2 points. The button still opens SkillBuyScreen in that case.
            if (!isUnlocked && canUnlock && this.titanPoints < skill.cost) {
                btn.method_47400(class_7919.method_47407(class_2561.method_43469("gui.zenvavan.skills.need_titan_points", skill.cost)
                        .method_27692(class_124.field_1061)));
            }
            this.method_37063(btn);
        }

        // Pagination controls
        if (totalPages > 1) {
            int controlsY = this.field_22790 - 55;
            class_4185 prev = class_4185.method_46430(class_2561.method_43470("◀"), b -> {
                // Adding totalPages before the modulo keeps the result non-negative, so going back
                // from page 0 of 3 wraps to page 2.
                page = (page - 1 + totalPages) % totalPages;
                this.method_41843();
            }).method_46434(centerX - 100, controlsY, 40, 20).method_46431();
            class_4185 next = class_4185.method_46430(class_2561.method_43470("▶"), b -> {
                // Going forward wraps from the last page back to page 0.
                page = (page + 1) % totalPages;
                this.method_41843();
            }).method_46434(centerX + 60, controlsY, 40, 20).method_46431();
            this.method_37063(prev);
            this.method_37063(next);
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> {
            // Back reopens the screen passed in as parent at construction.
            this.field_22787.method_1507(this.parent);
        }).method_46434(centerX - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A negative verticalAmount moves forward and a positive one moves back, wrapping like the
        // arrows. The event is consumed only when there is more than one page; otherwise it goes
        // to super.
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
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        
        // Show available Titan Points
        class_2561 pointsText = class_2561.method_43469("gui.zenvavan.skills.titan_points", titanPoints);
        graphics.method_27534(this.field_22793, pointsText, this.field_22789 / 2, 35, 0xFFFF5555);

        if (totalPages > 1) {
            int pageCenter = this.field_22789 / 2;
            // The page is shown 1-based, so page 0 of 2 reads 1 / 2. It sits 6 pixels below the
            // top of the controls row, between the two arrows.
            graphics.method_27534(this.field_22793, class_2561.method_43470((page + 1) + " / " + totalPages), pageCenter, this.field_22790 - 49, 0xFFFFFF);
        }
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }
}
