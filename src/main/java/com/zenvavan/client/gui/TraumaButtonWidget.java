/*
 * A fixed 20 by 20 button with an empty label that draws an item icon on top of its normal look.
 * The icon stack is created once per widget, and each time method_48579 runs it is drawn after
 * super, inset 2 pixels from the button's top-left corner.
 */
package com.zenvavan.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class TraumaButtonWidget extends class_4185 {

    private final class_1799 iconStack = new class_1799(class_1802.field_8606);

    public TraumaButtonWidget(int x, int y, class_4185.class_4241 onPress) {
        super(x, y, 20, 20, class_2561.method_43473(), onPress, field_40754);
    }
    
    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);
        
        // Draw the item icon inside the button
        guiGraphics.method_51427(iconStack, this.method_46426() + 2, this.method_46427() + 2);
    }
}
