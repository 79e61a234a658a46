/*
 * A 20-pixel square button with a fixed item icon and the same grey fill and border colours as
 * PerkSlotButton, whose press action comes from the caller. While method_25367 is true, the border
 * turns white and a fixed Russian tooltip string is drawn at the mouse position.
 */
package com.zenvavan.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Иконка-кнопка «журнал заданий» 20x20, по дизайну повторяет {@link PerkSlotButton}.
 */
@Environment(EnvType.CLIENT)
public class QuestJournalButton extends class_4185 {

    private static final int SIZE = 20;
    private static final int BG = 0xFF373737;
    private static final int BORDER = 0xFF8B8B8B;

    /**
     * One static stack is shared by all instances and is created once when the class loads.
     */
    private static final class_1799 ICON = new class_1799(class_1802.field_8674);

    public QuestJournalButton(int x, int y, class_4185.class_4241 onPress) {
        super(x, y, SIZE, SIZE, class_2561.method_43473(), onPress, field_40754);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + SIZE, y + SIZE, BG);
        context.method_49601(x, y, SIZE, SIZE, method_25367() ? 0xFFFFFFFF : BORDER);
        // The 2-pixel offset centres a 16-pixel item icon in the 20-pixel box.
        context.method_51427(ICON, x + 2, y + 2);
        // The tooltip is drawn from the button's own render call rather than by the screen.
        if (method_25367()) {
            context.method_51438(class_310.method_1551().field_1772,
                class_2561.method_43470("Журнал заданий"), mouseX, mouseY);
        }
    }
}
