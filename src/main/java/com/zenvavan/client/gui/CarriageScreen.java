/*
 * Lists travel destinations as a grid of twelve district buttons and one giant forest button, each
 * opening CarriageConfirmScreen with a price from CarriagePricing. Districts are active only when
 * unlocked and not the current one; the forest button is active whenever the forest is unlocked.
 * The "traveler" perk, read once at init, makes district travel free but not the forest. Init also
 * sends a HorseActionPayload and adds an icon button at the top right that opens HorseShopScreen
 * with this screen as parent.
 */
package com.zenvavan.client.gui;

import com.zenvavan.network.HorseActionPayload;
import com.zenvavan.util.CarriagePricing;
import com.zenvavan.util.IPlayerStats;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CarriageScreen extends class_437 {
    private final List<String> unlockedCities;
    private final boolean forestUnlocked;
    private final String currentCityId;

    public CarriageScreen(List<String> unlockedCities, boolean forestUnlocked, String currentCityId) {
        super(class_2561.method_43471("gui.zenvavan.carriage.title"));
        this.unlockedCities = unlockedCities;
        this.forestUnlocked = forestUnlocked;
        this.currentCityId = currentCityId;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 100;

        IPlayerStats stats = (IPlayerStats) class_310.method_1551().field_1724;
        // A missing client player counts as having no perk.
        boolean isTraveler = stats != null && stats.hasUnlockedPerk("traveler");

        // Сетка для районов
        for (int i = 0; i < 12; i++) {
            String cityId = "district_" + (i + 1);
            boolean isUnlocked = unlockedCities.contains(cityId);
            boolean isCurrent = cityId.equals(currentCityId);

            int col = i % 3;
            int row = i / 3;
            int x = centerX - 120 + col * 80;
            int y = startY + row * 30;

            class_2561 cityName = class_2561.method_43471("gui.zenvavan.carriage.city.district_" + (i + 1));
            class_2561 label = cityName;

            // Only reachable districts show a price; a price of 0 or less leaves the bare name,
            // while traveler always shows " (0)".
            if (isUnlocked && !isCurrent) {
                int price = CarriagePricing.priceTo(currentCityId, cityId);
                if (isTraveler) {
                    label = cityName.method_27661().method_10852(class_2561.method_43470(" (0)"));
                } else if (price > 0) {
                    label = cityName.method_27661().method_10852(class_2561.method_43470(" (" + price + ")"));
                }
            }

            class_4185 cityButton = class_4185.method_46430(label, b -> {
                // The price is computed again on click, and Math.max turns a negative result into
                // 0 before the confirm screen shows it.
                int p = isTraveler ? 0 : CarriagePricing.priceTo(currentCityId, cityId);
                class_310.method_1551().method_1507(new CarriageConfirmScreen(this, cityId, cityName, Math.max(p, 0)));
            }).method_46434(x, y, 70, 20).method_46431();
            
            // The current district stays inactive, which is why its label never carries a price.
            cityButton.field_22763 = isUnlocked && !isCurrent;
            this.method_37063(cityButton);
        }

        // Гигантский лес
        class_2561 forestName = class_2561.method_43471("gui.zenvavan.carriage.giant_forest");
        class_2561 forestLabel = forestName;
        if (forestUnlocked) {
            // The forest price ignores the traveler perk both in the label and on click.
            int forestPrice = CarriagePricing.priceTo(currentCityId, "giant_forest");
            if (forestPrice > 0) {
                forestLabel = forestName.method_27661().method_10852(class_2561.method_43470(" (" + forestPrice + ")"));
            }
        }

        class_4185 forestButton = class_4185.method_46430(forestLabel, b -> {
            int p = CarriagePricing.priceTo(currentCityId, "giant_forest");
            class_310.method_1551().method_1507(new CarriageConfirmScreen(this, "giant_forest", forestName, Math.max(p, 0)));
        }).method_46434(centerX - 35, startY + 130, 70, 20).method_46431();

        forestButton.field_22763 = forestUnlocked;
        this.method_37063(forestButton);

        ClientPlayNetworking.send(new HorseActionPayload(0, 0));

        // Кнопка магазина лошадей
        this.method_37063(new ItemButtonWidget(this.field_22789 - 30, 10, new class_1799(class_1802.field_8687), 
                class_2561.method_43471("gui.zenvavan.horse.open"), b -> {
            class_310.method_1551().method_1507(new HorseShopScreen(this));
        }));
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // The title sits 120 pixels above centre, 20 above the first grid row at startY.
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 120, 0xFFFFFF);
    }
}
