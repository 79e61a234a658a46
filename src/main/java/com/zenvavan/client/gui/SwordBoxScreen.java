/*
 * Draws the container view for a SwordBoxMenu without any texture file. method_2389 fills a 176 by
 * 168 panel, outlines it, and puts an 18-pixel frame behind every slot the menu lists.
 * method_25394 runs super first and then method_2380, so hover information is drawn last. The size
 * fields are set in the constructor, and method_2389 reads them together with the origin in
 * field_2776 and field_2800.
 */
package com.zenvavan.client.gui;

import com.zenvavan.menu.SwordBoxMenu;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class SwordBoxScreen extends class_465<SwordBoxMenu> {

    // Simple programmatic background (no external texture)
    private static final int PANEL_COLOR = 0xFFF5F5F5;
    private static final int PANEL_BORDER = 0xFF404040;
    private static final int SLOT_COLOR = 0xFF8B8B8B;
    private static final int SLOT_BORDER = 0xFF373737;

    public SwordBoxScreen(SwordBoxMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        this.field_2792 = 176;
        this.field_2779 = 168;
        // field_25270 is derived from the height: 168 - 94 = 74. It therefore moves with
        // field_2779 if the height is changed.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super draws the background first, then slots and items; hover tooltips come last so
        // nothing covers them.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // Draw main panel
        guiGraphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, PANEL_COLOR);

        // Draw border
        guiGraphics.method_49601(x, y, this.field_2792, this.field_2779, PANEL_BORDER);

        // Draw a frame behind every slot
        for (class_1735 slot : this.field_2797.field_7761) {
            // Slot positions are relative to the panel origin. The frame starts one pixel up and
            // left of each position, so the 18-pixel square runs from one pixel before the slot
            // position to 17 pixels after it.
            int slotX = x + slot.field_7873 - 1;
            int slotY = y + slot.field_7872 - 1;
            
            guiGraphics.method_25294(slotX, slotY, slotX + 18, slotY + 18, SLOT_COLOR);
            guiGraphics.method_49601(slotX, slotY, 18, 18, SLOT_BORDER);
        }
    }
}
