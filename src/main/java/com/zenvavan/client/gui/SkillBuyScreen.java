/*
 * A confirmation dialog for buying one skill: it shows the skill's name, description and cost, and
 * offers a learn button and a cancel button. The constructor fixes all values once. method_25426
 * builds the buttons, and method_25394 draws the text each frame. Learning sends a BuySkillPayload
 * carrying only skillId and passes null to method_1507. Cancelling passes the stored parent
 * instead.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.BuySkillPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SkillBuyScreen extends class_437 {
    private final class_437 parent;
    private final String nameKey;
    private final String descKey;
    private final int cost;
    private final int currentSp;
    /**
     * cost and currentSp are copies taken at construction, so the button state and cost colour
     * follow SP as it was when the dialog opened.
     */
    private final String skillId;

    public SkillBuyScreen(class_437 parent, String nameKey, String descKey, int cost, int currentSp, String skillId) {
        super(class_2561.method_43471(nameKey));
        this.parent = parent;
        this.nameKey = nameKey;
        this.descKey = descKey;
        this.cost = cost;
        this.currentSp = currentSp;
        this.skillId = skillId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 2 + 30;
        
        // With SP 3 and cost 5 this is false and is stored in learnBtn.field_22763; method_25394
        // repeats the same comparison to colour the cost line.
        boolean canAfford = currentSp >= cost;
        
        // The two 100-wide buttons start at centerX-105 and centerX+5, leaving a 10-pixel gap
        // centred on the screen.
        var learnBtn = class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.learn"), button -> {
            ClientPlayNetworking.send(new BuySkillPayload(skillId));
            this.field_22787.method_1507(null);
        }).method_46434(centerX - 105, y, 100, 20).method_46431();
        
        learnBtn.field_22763 = canAfford;
        this.method_37063(learnBtn);
        
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.skills.cancel"), button -> {
            this.field_22787.method_1507(this.parent);
        }).method_46434(centerX + 5, y, 100, 20).method_46431());
    }

    /** Left empty, so super's render draws no second fill over the text. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The 0xB3 alpha dims the whole screen before any text is drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);
        
        int centerX = this.field_22789 / 2;
        
        context.method_27534(this.field_22793, class_2561.method_43471(nameKey).method_27692(class_124.field_1065), centerX, 50, 0xFFFFFF);
        
        context.method_27534(this.field_22793, class_2561.method_43471(descKey), centerX, 80, 0xAAAAAA);
        
        // The cost is green when affordable and red otherwise, matching whether learnBtn was
        // enabled.
        class_2561 costComp = class_2561.method_43469("gui.zenvavan.skills.cost", cost).method_27692(currentSp >= cost ? class_124.field_1060 : class_124.field_1061);
        context.method_27534(this.field_22793, costComp, centerX, 110, 0xFFFFFF);
        
        // super runs last so the buttons paint over the text and the dimming fill.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
