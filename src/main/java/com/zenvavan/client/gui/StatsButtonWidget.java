/*
 * A 20x20 button with an empty label whose face shows an item icon. The item is looked up once, at
 * construction.
 */
package com.zenvavan.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class StatsButtonWidget extends class_4185 {
    
    private final class_1799 iconStack;
    
    public StatsButtonWidget(int x, int y, class_4185.class_4241 onPress) {
        super(x, y, 20, 20, class_2561.method_43473(), onPress, field_40754);
        
        // The item is looked up by the id dannys-aot:bloodline_reroll and kept as a stack for
        // drawing.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "bloodline_reroll"));
        this.iconStack = new class_1799(item);
    }
    
    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);
        // A 16-pixel item drawn at a 2-pixel offset sits centred in the 20-pixel button, and it is
        // drawn after super so it appears over the button background.
        guiGraphics.method_51427(iconStack, method_46426() + 2, method_46427() + 2);
    }
}
