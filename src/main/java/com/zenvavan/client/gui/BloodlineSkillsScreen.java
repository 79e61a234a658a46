/*
 * Shows one button per bloodline skill that applies to the player's bloodline type, stacked 25
 * pixels apart from a quarter of the screen height, plus a back button to the parent screen. The
 * points, type and unlocked ids are fixed at construction, and init uses them to decide for each
 * button whether it is active and which red tooltip explains why not. Clicking an active button
 * opens SkillBuyScreen with this screen as its parent, passing the translated name and
 * description, the cost and the points. Rendering draws a dimmed backdrop, the title and the point
 * total before the widgets.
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
import net.minecraft.class_5250;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class BloodlineSkillsScreen extends class_437 {
    /**
     * Screen restored by the back button.
     */
    private final class_437 parent;
    private final int bloodlinePoints;
    private final String bloodlineType;
    /**
     * Ids of learned skills, checked for the skill itself, for its parent and for the awakening
     * gate.
     */
    private final Set<String> unlockedSkills;

    public BloodlineSkillsScreen(class_437 parent, int bloodlinePoints, String bloodlineType, Set<String> unlockedSkills) {
        super(class_2561.method_43471("gui.zenvavan.skills.bloodline"));
        this.parent = parent;
        this.bloodlinePoints = bloodlinePoints;
        this.bloodlineType = bloodlineType;
        this.unlockedSkills = unlockedSkills;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 4;

        List<ModSkill> bloodlineSkills = ModSkill.getByCategory(ModSkill.Category.BLOODLINE);
        int visibleCount = 0;

        // Проверяем, разбужена ли кровь
        String awakeningId = bloodlineType.equalsIgnoreCase("ACKERMAN") ? "bloodline_awakening" : "bloodline_awakening";
        // Either id counts as awakened blood; without one, every skill except the awakening skill
        // stays inactive and gets the not-awakened tooltip.
        boolean hasAwakened = unlockedSkills.contains(awakeningId) || unlockedSkills.contains("royal_control_1");

        for (ModSkill skill : bloodlineSkills) {
            // Skills tagged "ANY" show for every bloodline, others only when the requirement
            // matches the type ignoring case; skipped skills don't advance visibleCount, so the
            // column leaves no gaps.
            if (!skill.bloodlineReq.equals("ANY") && !skill.bloodlineReq.equalsIgnoreCase(bloodlineType)) continue;

            boolean isUnlocked = unlockedSkills.contains(skill.id);
            
            // Сам навык пробуждения не требует предварительного пробуждения
            boolean isAwakeningSkill = skill.id.equals("bloodline_awakening");
            boolean baseRequirementsMet = isAwakeningSkill || hasAwakened;
            
            // A skill needs its parent learned, or no parent, and awakened blood; with the parent
            // learned but no awakening, canUnlock is still false.
            boolean canUnlock = (skill.parent == null || unlockedSkills.contains(skill.parent.id)) && baseRequirementsMet;

            String translationKey = skill.translationKey;
            // The awakening skill has one id for all bloodlines but a label per type: Ackerman
            // gets its own key, every other type the roar key.
            if (skill.id.equals("bloodline_awakening")) {
                translationKey = bloodlineType.equalsIgnoreCase("ACKERMAN") 
                    ? "gui.zenvavan.skills.ackerman_awakening" 
                    : "gui.zenvavan.skills.royal_roar";
            }

            class_5250 label = class_2561.method_43471(translationKey).method_27661();
            if (isUnlocked) {
                label.method_27693(" (").method_10852(class_2561.method_43471("gui.zenvavan.skills.already_learned")).method_27693(")");
            }

            // The third visible skill (visibleCount 2) sits at startY + 50.
            int y = startY + visibleCount * 25;
            // Effectively final copy so the click lambda can capture the possibly replaced key.
            String finalKey = translationKey;
            class_4185 btn = class_4185.method_46430(label, button -> {
                if (!isUnlocked && canUnlock) {
                    // The points passed on are the count this screen was built with, not a fresh
                    // value.
                    this.field_22787.method_1507(new SkillBuyScreen(this, 
                            class_2561.method_43471(finalKey).getString(), 
                            class_2561.method_43471(finalKey + ".desc").getString(), 
                            skill.cost, bloodlinePoints, skill.id));
                }
            }).method_46434(centerX - 100, y, 200, 20).method_46431();

            // Learned skills and skills with unmet requirements are inactive, matching the check
            // inside the click handler.
            btn.field_22763 = !isUnlocked && canUnlock;

            // A missing awakening takes priority, so a skill lacking both awakening and parent
            // shows only the not-awakened tooltip.
            if (!isUnlocked && !baseRequirementsMet) {
                btn.method_47400(class_7919.method_47407(class_2561.method_43471("message.zenvavan.skills.not_awakened").method_27692(class_124.field_1061)));
            } else if (!isUnlocked && !canUnlock && skill.parent != null) {
                btn.method_47400(class_7919.method_47407(class_2561.method_43469("gui.zenvavan.skills.need_parent", class_2561.method_43471(skill.parent.translationKey)).method_27692(class_124.field_1061)));
            }

            this.method_37063(btn);
            visibleCount++;
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> {
            this.field_22787.method_1507(parent);
        }).method_46434(centerX - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The background method above is empty, so this fill is the only backdrop and must come
        // before the title, points and widgets.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        
        class_2561 pointsText = class_2561.method_43469("gui.zenvavan.skills.bloodline_points", bloodlinePoints);
        graphics.method_27534(this.field_22793, pointsText, this.field_22789 / 2, 35, 0xFF00AAFF);

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }
}
