// Stand-in for Minecraft 1.21.1 PlayerScreenHandler (class_1723): the player's own inventory menu (recipes not rebuilt).
package net.minecraft;

/**
 * Armor and result slots accept any item and no recipe ever fills the result, unlike Minecraft;
 * quick moves never send armor or shields to their own slots.
 */
public class class_1723 extends class_1703 {
    private final class_8566 craftingInput = new CraftingInput();
    private final class_1277 craftingResult = new class_1277(1);
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        method_7621(new class_1735(craftingResult, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(craftingInput, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    public class_8566 method_29281() { return craftingInput; }

    @Override
    public boolean method_7597(class_1657 player) { return true; }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        boolean moved;
        if (slotIndex < 9) moved = method_7616(stack, 9, 45, false);
        else if (slotIndex < 36) moved = method_7616(stack, 36, 45, false);
        else if (slotIndex < 45) moved = method_7616(stack, 9, 36, false);
        else moved = method_7616(stack, 9, 45, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    private static final class CraftingInput extends class_1277 implements class_8566 {
        CraftingInput() {
            super(4);
        }
    }
}
