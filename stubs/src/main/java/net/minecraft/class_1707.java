// Stand-in for Minecraft 1.21.1 GenericContainerScreenHandler (class_1707): rows of 9 container slots above the player's.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
        this.rows = rows;
        // Minecraft first checks that the inventory has at least rows times 9 slots and throws
        // otherwise; this stub adds the slots without that check.
        inventory.method_5435(playerInventory.field_7546);
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
        int offset = (rows - 4) * 18;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + offset));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 8 + col * 18, 161 + offset));
    }

    public static class_1707 method_17396(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.field_17326, syncId, playerInventory, new class_1277(27), 3);
    }

    public static class_1707 method_19248(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.field_17327, syncId, playerInventory, new class_1277(54), 6);
    }

    @Override
    public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        int containerSlots = rows * 9;
        if (slotIndex < containerSlots ? !method_7616(stack, containerSlots, field_7761.size(), true) : !method_7616(stack, 0, containerSlots, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);
    }

    public class_1263 method_7629() { return inventory; }

    public int method_17388() { return rows; }
}
