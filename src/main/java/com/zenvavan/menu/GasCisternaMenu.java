/*
 * Defines the menu for a block at a stored position: two container slots, then the player's 27
 * main and 9 hotbar slots, 38 slots in all. The order in which slots are added sets the indices
 * that method_7601 splits on: 0 and 1 are the container, and 2 onward belong to the player. The
 * shorter constructor backs the menu with a fresh two-slot class_1277, and the longer one takes an
 * existing container and calls method_5435 on it with the player.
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
import net.minecraft.class_2338;

public class GasCisternaMenu extends class_1703 {
    private final class_1263 container;
    private final class_2338 pos;

    public GasCisternaMenu(int id, class_1661 playerInv, class_2338 pos) {
        this(id, playerInv, new class_1277(2), pos);
    }

    public GasCisternaMenu(int id, class_1661 playerInv, class_1263 container, class_2338 pos) {
        super(MaxonDaotAddon.GAS_CISTERNA_MENU, id);
        this.container = container;
        this.pos = pos;
        container.method_5435(playerInv.field_7546);

        // Left container slot
        this.method_7621(new class_1735(container, 0, 44, 42));
        // Right container slot
        this.method_7621(new class_1735(container, 1, 114, 42));

        // Player inventory
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Player indices 9-35 fill three rows of 18-pixel cells, so i=1, j=2 gives index
                // 20 at x 44, y 102.
                this.method_7621(new class_1735(playerInv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0-8 take their own row at y 142.
            this.method_7621(new class_1735(playerInv, i, 8 + i * 18, 142));
        }
    }

    public class_2338 getBlockPos() { return pos; }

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
            // The copy taken before moving is what gets returned when anything moved.
            itemStack = itemStack2.method_7972();

            // Stacks from slots 0-1 go to the player slots (2 to the end) with the last flag true.
            // Player stacks go into slots 0-1. If nothing fits, EMPTY is returned and the source
            // slot stays as it was.
            if (index < 2) {
                if (!this.method_7616(itemStack2, 2, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(itemStack2, 0, 2, false)) {
                return class_1799.field_8037;
            }

            // A fully moved stack empties its slot, while a partly moved one keeps its remainder
            // and calls method_7668.
            if (itemStack2.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return itemStack;
    }
}
