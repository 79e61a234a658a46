package com.zenvavan.client.gui;

import com.zenvavan.perk.ModPerk;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6880;

/**
 * Client-side drawing of a perk icon in a slot: the sprite of the perk's
 * status effect when it has one, otherwise the fallback item stack, both
 * centred in the slot.
 */
@Environment(EnvType.CLIENT)
final class PerkIconRenderer {

    /** Size of a vanilla status-effect sprite. */
    private static final int EFFECT_ICON_SIZE = 18;

    private PerkIconRenderer() {}

    static void render(class_332 guiGraphics, ModPerk perk, int slotX, int slotY, int slotSize,
                       class_1799 fallbackIcon) {
        // A null effect falls back to the item stack.
        class_6880<class_1291> effect = perk.getEffectIcon();
        if (effect != null) {
            class_1058 sprite = class_310.method_1551().method_18505().method_18663(effect);
            // For a 20 px slot the pad is 1. A slot smaller than 18 gives a negative pad, and the
            // sprite then overflows up and left.
            int pad = (slotSize - EFFECT_ICON_SIZE) / 2;
            guiGraphics.method_25298(slotX + pad, slotY + pad, 0,
                    EFFECT_ICON_SIZE, EFFECT_ICON_SIZE, sprite);
        } else {
            // For a 20 px slot the pad is 2, the same inset the other item tiles use.
            int itemPad = (slotSize - 16) / 2;
            guiGraphics.method_51427(fallbackIcon, slotX + itemPad, slotY + itemPad);
        }
    }
}
