// Stand-in for Minecraft 1.21.1 ForgingScreenHandler (class_4861): two inputs and a result slot above the player's.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1277 field_22479 = new class_1277(1);
    protected final class_1277 field_22480 = new class_1277(2) {
        @Override
        public void method_5431() { method_24928(); }
    };
    protected final class_1657 field_22482;

    public class_4861(class_3917<?> type, int syncId, class_1661 playerInventory) {
        super(type, syncId);
        this.field_22482 = playerInventory.field_7546;
        method_7621(new class_1735(field_22480, 0, 27, 47));
        method_7621(new class_1735(field_22480, 1, 76, 47));
        method_7621(new class_1735(field_22479, 0, 134, 47) {
            @Override
            public boolean method_7680(class_1799 stack) { return false; }

            @Override
            public boolean method_7674(class_1657 player) { return method_24927(player, method_7681()); }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) { method_7628(player, stack); }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
    }

    protected abstract boolean method_24927(class_1657 player, boolean present);

    protected abstract void method_7628(class_1657 player, class_1799 stack);

    public abstract void method_24928();

    /**
     * Always true, where Minecraft checks that the block is still there and the player is within
     * reach.
     */
    @Override
    public boolean method_7597(class_1657 player) { return true; }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        for (int i = 0; i < 2; i++) {
            class_1799 stack = field_22480.method_5441(i);
            if (!stack.method_7960() && !player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        // A player slot only tries the two input slots, where Minecraft falls back to moving
        // stacks between the main inventory and the hotbar.
        if (slotIndex < 3 ? !method_7616(stack, 3, 39, true) : !method_7616(stack, 0, 2, false)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        if (slotIndex == 2) slot.method_7667(player, copy);
        return copy;
    }
}
