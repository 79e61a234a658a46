/*
 * Asks the player to confirm carriage travel to one destination, showing its name and price
 * centred on screen. Yes sends CarriageTeleportPayload with the destination id and closes the GUI;
 * no returns to the parent screen.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.CarriageTeleportPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CarriageConfirmScreen extends class_437 {
    private final class_437 parent;
    private final String destinationId;
    private final class_2561 destinationName;
    /**
     * Shown to the player only; it is not sent anywhere.
     */
    private final int price;

    public CarriageConfirmScreen(class_437 parent, String destinationId, class_2561 destinationName, int price) {
        super(class_2561.method_43471("gui.zenvavan.carriage.confirm.title"));
        this.parent = parent;
        this.destinationId = destinationId;
        this.destinationName = destinationName;
        this.price = price;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Кнопка ДА
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.carriage.confirm.yes"), b -> {
            // Only the destination id goes to the server, not the price shown here.
            ClientPlayNetworking.send(new CarriageTeleportPayload(destinationId));
            // Setting no screen closes the GUI instead of returning to the carriage list.
            class_310.method_1551().method_1507(null);
        }).method_46434(centerX - 105, centerY + 20, 100, 20).method_46431());

        // Кнопка НЕТ
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.zenvavan.carriage.confirm.no"), b -> {
            class_310.method_1551().method_1507(parent);
        }).method_46434(centerX + 5, centerY + 20, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        
        // The destination name and the price fill the translation's two arguments.
        class_2561 text = class_2561.method_43469("gui.zenvavan.carriage.confirm.text", destinationName, price);
        guiGraphics.method_27534(this.field_22793, text, this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFF55);
    }
}
