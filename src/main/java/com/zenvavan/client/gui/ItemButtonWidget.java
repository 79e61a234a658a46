/*
 * A 20x20 clickable tile that draws its own frame and an item icon instead of a text label, and
 * hands presses to the OnPress callback given at construction. The component passed in is used
 * both as the widget message and as its tooltip.
 */
package com.zenvavan.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class ItemButtonWidget extends class_4264 {

    private static final int SIZE = 20;
    private static final int BG_NORMAL = 0xFF2B2B2B;
    private static final int BG_HOVER  = 0xFF4A4A4A;
    private static final int BORDER    = 0xFF000000;

    private final class_1799 icon;
    private final OnPress action;

    public ItemButtonWidget(int x, int y, class_1799 icon, class_2561 component, OnPress action) {
        super(x, y, SIZE, SIZE, component);
        this.icon = icon;
        this.action = action;
        this.method_47400(class_7919.method_47407(component));
    }

    @Override
    public void method_25306() {
        // The widget passes itself, so one callback can tell buttons apart.
        this.action.onPress(this);
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();

        // Border
        g.method_25294(x - 1, y - 1, x + SIZE + 1, y + SIZE + 1, BORDER);

        // Background
        int bg = method_49606() ? BG_HOVER : BG_NORMAL;
        // The background swaps to a lighter grey while hovered; the border drawn before it extends
        // one pixel past each edge.
        g.method_25294(x, y, x + SIZE, y + SIZE, bg);

        // Icon centrado
        g.method_51427(icon, x + 2, y + 2);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface OnPress {
        void onPress(ItemButtonWidget button);
    }
}
