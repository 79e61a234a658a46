package com.zenvavan.client.gui;

import com.zenvavan.perk.ModPerk;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import org.jetbrains.annotations.Nullable;

/**
 * A 20x20 perk tile: for a real perk it shows the {@link PerkIconRenderer}
 * icon; for the "clear" tile it shows a plain item stack.
 */
@Environment(EnvType.CLIENT)
public class PerkChoiceButton extends class_4185 {

    private static final int SIZE = 20;
    /** Darkening drawn over the tile while the button is inactive. */
    private static final int LOCKED_OVERLAY = 0xB0000000;

    @Nullable
    private final ModPerk perk;
    private final class_1799 fallbackIcon;

    public PerkChoiceButton(int x, int y, @Nullable ModPerk perk, class_1799 fallbackIcon, class_4241 onPress) {
        // The message is empty and method_48579 never calls super, so everything visible is drawn
        // below.
        super(x, y, SIZE, SIZE, class_2561.method_43473(), onPress, class_4185.field_40754);
        this.perk = perk;
        this.fallbackIcon = fallbackIcon;
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = this.method_46426();
        int y = this.method_46427();

        // Slot background + border, like a vanilla inventory slot.
        guiGraphics.method_25294(x, y, x + SIZE, y + SIZE, 0xFF373737);
        // Only the border colour changes with method_25367.
        guiGraphics.method_49601(x, y, SIZE, SIZE, this.method_25367() ? 0xFFFFFFFF : 0xFF8B8B8B);

        if (perk != null) {
            // Real perks go through PerkIconRenderer. The clear tile draws its item directly at a
            // 2 px inset.
            PerkIconRenderer.render(guiGraphics, perk, x, y, SIZE, fallbackIcon);
        } else {
            guiGraphics.method_51427(fallbackIcon, x + 2, y + 2);
        }

        // Inactive: darken the whole tile.
        if (!this.field_22763) {
            guiGraphics.method_25294(x, y, x + SIZE, y + SIZE, LOCKED_OVERLAY);
        }
    }
}
