/*
 * Defines a menu backed by an 11-slot container, laid out as a top row of four plus two slots and
 * a bottom row of five, followed by the player's 27 main and 9 hotbar slots, 47 slots in all.
 * Container indices 0-10 become menu indices 0-10, which lets method_7601 split on 11. The shorter
 * constructor supplies a fresh class_1277 of size 11. The other takes an existing container and
 * calls method_5435 on it with the player.
 */
package com.zenvavan.menu;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class SwordBoxMenu extends class_1703 {
    private final class_1263 container;

    public SwordBoxMenu(int id, class_1661 playerInv) {
        this(id, playerInv, new class_1277(11));
    }

    public SwordBoxMenu(int id, class_1661 playerInv, class_1263 container) {
        super(MaxonDaotAddon.SWORD_BOX_MENU, id);
        this.container = container;
        container.method_5435(playerInv.field_7546);

        // Top row, left group (4 slots, indices 0-3)
        for (int i = 0; i < 4; i++) {
            // The left group sits at x 26, 44, 62 and 80, and the right group starts at 116,
            // leaving a gap on the same y of 20.
            this.method_7621(new class_1735(container, i, 26 + i * 18, 20));
        }
        // Top row, right group (2 slots, indices 4-5)
        for (int i = 0; i < 2; i++) {
            this.method_7621(new class_1735(container, 4 + i, 116 + i * 18, 20));
        }
        // Bottom row 5 slots (indices 6-10)
        for (int i = 0; i < 5; i++) {
            // The bottom row runs from x 44 to x 116 at y 48.
            this.method_7621(new class_1735(container, 6 + i, 44 + i * 18, 48));
        }

        // Player inventory
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Player indices 9-35 start at x 8, y 84, so i=2, j=8 gives index 35 at x 152, y
                // 120.
                this.method_7621(new class_1735(playerInv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.method_7621(new class_1735(playerInv, i, 8 + i * 18, 142));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 itemStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 itemStack2 = slot.method_7677();
            itemStack = itemStack2.method_7972();

            // Stacks from the 11 container slots go to the player slots (11 to the end) with the
            // last flag true, and player stacks go into container slots 0-10. Returning EMPTY when
            // nothing fits leaves the source slot unchanged.
            if (index < 11) {
                if (!this.method_7616(itemStack2, 11, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(itemStack2, 0, 11, false)) {
                return class_1799.field_8037;
            }

            // When the stack moved completely, the slot is emptied. Otherwise the remainder stays
            // and method_7668 is called.
            if (itemStack2.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return itemStack;
    }
}
