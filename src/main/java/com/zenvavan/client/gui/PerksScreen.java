/*
 * Shows the player model with armour and hand items hidden, plus five PerkSlotButtons stacked to
 * the right whose contents mirror IPlayerStats.getEquippedPerks. method_25426 rebuilds the buttons
 * and fills them through refreshSlotIcons. Pressing slot i opens PerkListScreen with this screen
 * and index i. refreshSlotIcons is public so the icons can be updated again. Each frame draws its
 * own dark backdrop, then the model, then the widgets, then a tooltip for a hovered filled slot.
 */
package com.zenvavan.client.gui;

import com.zenvavan.perk.ModPerk;
import com.zenvavan.util.IPlayerStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;

/**
 * "Навыки".
 * По центру: модель игрока без снаряжения (рисуется как в InventoryScreen).
 * Справа: 5 кнопок по 20x20, каждая показывает иконку экипированной способности.
 * Клик по кнопке открывает PerkListScreen для выбора способности в этот слот.
 */
@Environment(EnvType.CLIENT)
public class PerksScreen extends class_437 {

    /**
     * A button's index in this list is its perk slot index; the list is cleared before each
     * rebuild so repeated initialisation does not keep stale buttons.
     */
    private final List<PerkSlotButton> slotButtons = new ArrayList<>(5);

    public PerksScreen() {
        super(class_2561.method_43471("gui.zenvavan.perks.title"));
    }

    @Override
    protected void method_25426() {
        slotButtons.clear();

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // The buttons sit 70 pixels right of centre, and with spacing 22 and size 20 they leave
        // 2-pixel gaps, so the five slots span centerY-55 to centerY+53 (-55 + 4*22 + 20).
        int buttonX = centerX + 70;
        int firstY = centerY - 55;
        int spacing = 22;

        for (int i = 0; i < 5; i++) {
            // The lambda needs a final copy of i, and this index is what PerkListScreen receives.
            final int slot = i;
            PerkSlotButton b = new PerkSlotButton(
                    buttonX, firstY + i * spacing,
                    btn -> this.field_22787.method_1507(new PerkListScreen(this, slot))
            );
            slotButtons.add(this.method_37063(b));
        }
        refreshSlotIcons();
    }

    /** Обновляет иконки кнопок по текущему состоянию */
    public void refreshSlotIcons() {
        // Returns before the client or its player exist, leaving the buttons unchanged.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        // The cast assumes the client player object implements IPlayerStats.
        IPlayerStats stats = (IPlayerStats) field_22787.field_1724;
        String[] equipped = stats.getEquippedPerks();
        // The loop is bounded by both lengths, so a shorter array leaves later buttons untouched
        // and extra ids are ignored.
        for (int i = 0; i < slotButtons.size() && i < equipped.length; i++) {
            // Whatever ModPerk.byId returns is stored as is; a null makes that slot draw as empty.
            slotButtons.get(i).setEquipped(ModPerk.byId(equipped[i]));
        }
    }

    // Нам нужно переопределить, чтобы super.renderBackground не рисовал свой полу-прозрачный фон поверх нашего.
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Не вызываем super
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Тёмный фон
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB3000000);

        // Заголовок
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        context.method_27534(this.field_22793, this.field_22785, centerX, centerY - 100, 0xFFFFFF);

        // Игрок без снаряжения
        if (field_22787 != null && field_22787.field_1724 != null) {
            class_1657 player = field_22787.field_1724;
            // The model box is 100 wide and 120 tall around the centre, and size 55 is passed as
            // the model scale.
            int left = centerX - 50;
            int top = centerY - 50;
            int right = centerX + 50;
            int bottom = centerY + 70;
            int size = 55;

            // Временно снимаем доспехи и предметы в руках на время рендера
            class_1799 head = player.method_6118(class_1304.field_6169);
            class_1799 chest = player.method_6118(class_1304.field_6174);
            class_1799 legs = player.method_6118(class_1304.field_6172);
            class_1799 feet = player.method_6118(class_1304.field_6166);
            class_1799 mainHand = player.method_6118(class_1304.field_6173);
            class_1799 offHand = player.method_6118(class_1304.field_6171);

            player.method_5673(class_1304.field_6169, class_1799.field_8037);
            player.method_5673(class_1304.field_6174, class_1799.field_8037);
            player.method_5673(class_1304.field_6172, class_1799.field_8037);
            player.method_5673(class_1304.field_6166, class_1799.field_8037);
            player.method_5673(class_1304.field_6173, class_1799.field_8037);
            player.method_5673(class_1304.field_6171, class_1799.field_8037);

            // This call runs between clearing and restoring, so only it sees the bare player.
            class_490.method_2486(context, left, top, right, bottom, size, 0.0F, mouseX, mouseY, player);

            // Восстанавливаем предметы
            player.method_5673(class_1304.field_6169, head);
            player.method_5673(class_1304.field_6174, chest);
            player.method_5673(class_1304.field_6172, legs);
            player.method_5673(class_1304.field_6166, feet);
            player.method_5673(class_1304.field_6173, mainHand);
            player.method_5673(class_1304.field_6171, offHand);
        }

        // Widgets are drawn after the model so the slot buttons appear on top of it.
        super.method_25394(context, mouseX, mouseY, delta);

        // Tooltip для слотов
        for (PerkSlotButton sb : slotButtons) {
            // A tooltip needs both hover and an equipped perk; its first line is the name key and
            // its second the description key.
            if (sb.method_49606() && sb.getEquipped() != null) {
                List<class_2561> tip = new ArrayList<>();
                tip.add(class_2561.method_43471(sb.getEquipped().getNameKey()));
                tip.add(class_2561.method_43471(sb.getEquipped().getDescKey()));
                context.method_51437(this.field_22793, tip, Optional.empty(), mouseX, mouseY);
            }
        }
    }

    public boolean method_25421() {
        return false;
    }
}
