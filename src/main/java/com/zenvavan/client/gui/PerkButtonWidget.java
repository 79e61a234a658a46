/*
 * A 20x20 button with an empty message. After the standard button drawing, it puts an item icon 2
 * pixels in from its top-left corner; presses go to the onPress handler passed in.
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
public class PerkButtonWidget extends class_4185 {

    private final class_1799 iconStack;

    public PerkButtonWidget(int x, int y, class_4241 onPress) {
        super(x, y, 20, 20, class_2561.method_43473(), onPress, class_4185.field_40754);
        // Every instance shows the same fixed item.
        this.iconStack = new class_1799(class_1802.field_8137);
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_51427(this.iconStack, this.method_46426() + 2, this.method_46427() + 2);
    }
}
