/*
 * A 20-pixel square slot button that holds one ModPerk and draws itself from it. The fill colour
 * depends on whether a perk is set, and the border colour on method_25367. When a perk is set,
 * PerkIconRenderer draws its icon. The press action is the caller's callback, and setEquipped only
 * changes what the next draw shows.
 */
package com.zenvavan.client.gui;

import com.zenvavan.perk.ModPerk;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class PerkSlotButton extends class_4185 {

    private static final int SIZE = 20;
    private static final int BG_EMPTY = 0xFF373737;
    private static final int BG_FILLED = 0xFF3B3423;
    private static final int BORDER = 0xFF8B8B8B;

    /**
     * Null means an empty slot, which selects BG_EMPTY and skips the icon.
     */
    private ModPerk equipped;

    public PerkSlotButton(int x, int y, class_4185.class_4241 onPress) {
        super(x, y, SIZE, SIZE, class_2561.method_43473(), onPress, field_40754);
    }

    public void setEquipped(ModPerk perk) { this.equipped = perk; }
    public ModPerk getEquipped() { return equipped; }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + SIZE, y + SIZE, equipped != null ? BG_FILLED : BG_EMPTY);
        context.method_49601(x, y, SIZE, SIZE, method_25367() ? 0xFFFFFFFF : BORDER);

        if (equipped != null) {
            // A new class_1799 is built from the perk's icon item on every draw call, so changing
            // getIconItem takes effect at once.
            PerkIconRenderer.render(context, equipped, x, y, SIZE, new class_1799(equipped.getIconItem()));
        }
    }
}
