/*
 * Draws the gas cistern's container screen: a flat 176 by 168 panel, an 18-pixel frame under every
 * menu slot, a bar for the gas stored in the cistern and, when slot 1 holds a GasCanisterItem, a
 * smaller bar for that canister. Both bars go through drawBar, which scales a value against a
 * fixed capacity. The tank value is read every frame from the block entity at the menu's block
 * position in the client world, so it shows whatever that client-side copy holds. Render draws the
 * default screen, then the tooltip of the hovered item.
 */
package com.zenvavan.client.gui;

import com.zenvavan.block.entity.GasCisternaBlockEntity;
import com.zenvavan.menu.GasCisternaMenu;

import daot.GasCanisterItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class GasCisternaScreen extends class_465<GasCisternaMenu> {

    private static final int PANEL_COLOR = 0xFFF5F5F5;
    private static final int PANEL_BORDER = 0xFF404040;
    
    private static final int SLOT_COLOR = 0xFF8B8B8B;
    
    private static final int SLOT_BORDER = 0xFF373737;
    private static final int BAR_BG = 0xFF2B2B2B;
    private static final int BAR_BORDER = 0xFF141414;
    private static final int BAR_FILL_TANK = 0xFF35C9F1;
    private static final int BAR_FILL_CANISTER = 0xFF57D66B;
    public GasCisternaScreen(GasCisternaMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        this.field_2792 = 176;
        this.field_2779 = 168;
        // The inventory label sits 94 pixels above the panel bottom, at y 74.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Drawn last so the hovered item's tooltip is not covered by other elements.
        this.method_2380(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // Fundo do painel
        graphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, PANEL_COLOR);
        // Borda do painel
        graphics.method_49601(x, y, this.field_2792, this.field_2779, PANEL_BORDER);

        // Slots: fundo 18x18 + borda, a partir de (-1,-1) relativo à posição do slot
        for (class_1735 slot : this.field_2797.field_7761) {
            // Shifted one pixel up and left so the 18-pixel square surrounds the 16-pixel item.
            int screenX = x + slot.field_7873 - 1;
            int screenY = y + slot.field_7872 - 1;
            graphics.method_25294(screenX, screenY, screenX + 18, screenY + 18, SLOT_COLOR);
            graphics.method_49601(screenX, screenY, 18, 18, SLOT_BORDER);
        }

        // Barra do tanque
        renderTankBar(graphics, x, y);
        // Barra do cilindro (slot 1)
        renderCanisterBar(graphics, x, y);
    }

    private void renderTankBar(class_332 graphics, int panelX, int panelY) {
        GasCisternaBlockEntity be = getCisterna();
        // Without a world or a cistern at the menu position, neither the tank label nor the bar is
        // drawn.
        if (be == null) return;

        int stored = be.getStoredGas();
        // With this fixed capacity, 2500 stored fills half the bar and prints "2500 / 5000".
        int capacity = 5000;

        int barX = panelX + 26;
        int barY = panelY + 22;
        int barW = 124;
        int barH = 8;

        // Label
        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.zenvavan.gas_cisterna.tank"), barX, barY - 10, PANEL_BORDER, false);

        drawBar(graphics, barX, barY, barW, barH, stored, capacity, BAR_FILL_TANK);

        // Valor
        class_2561 amount = class_2561.method_43470(stored + " / " + capacity);
        int textW = this.field_22793.method_27525(amount);
        // Centres the amount on the bar, one pixel below its top edge.
        graphics.method_51439(this.field_22793, amount, barX + barW / 2 - textW / 2, barY + 1, 0xFFFFFFFF, false);

    }

    private void renderCanisterBar(class_332 graphics, int panelX, int panelY) {
        class_1799 canister = this.field_2797.method_7611(1).method_7677();
        // An empty slot or any other item skips the canister bar entirely.
        if (!(canister.method_7909() instanceof GasCanisterItem)) return;

        int gas = GasCanisterItem.getGas(canister);
        int max = 500;

        int barX = panelX + 96;
        int barY = panelY + 64;
        int barW = 60;
        int barH = 6;

        // Background + fill
        drawBar(graphics, barX, barY, barW, barH, gas, max, BAR_FILL_CANISTER);

    }

    private void drawBar(class_332 graphics, int x, int y, int w, int h, int value, int max, int fillColor) {
        // Background
        graphics.method_25294(x, y, x + w, y + h, BAR_BG);
        // Fill
        if (max > 0 && value > 0) {
            // The long product avoids int overflow, and any positive value gets at least one
            // pixel: width 60, value 3, max 500 gives 180 / 500 = 0, raised to 1, while value 600
            // gives 72, cut to 60 by Math.min.
            int fillW = Math.max(1, (int) ((long) w * value / max));
            graphics.method_25294(x, y, x + Math.min(fillW, w), y + h, fillColor);
        }
        // Border
        graphics.method_49601(x, y, w, h, BAR_BORDER);
    }

    /**
     * Returns null when there is no client or world, or the block entity at the menu position is
     * not a cistern.
     */
    private GasCisternaBlockEntity getCisterna() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) return null;
        class_2586 be = this.field_22787.field_1687.method_8321(this.field_2797.getBlockPos());
        return be instanceof GasCisternaBlockEntity cisterna ? cisterna : null;
    }
}
