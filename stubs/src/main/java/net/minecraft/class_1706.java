// Stand-in for Minecraft 1.21.1 AnvilScreenHandler (class_1706): renames the left item (repair and enchanting not rebuilt).
package net.minecraft;

/**
 * Anvil menu that only renames, with no repair, enchantment merging or experience charge; unlike
 * Minecraft, its name setter also returns true for unchanged names.
 */
public class class_1706 extends class_4861 {
    public final class_3915 field_7770 = class_3915.method_17403();
    private String field_7774;
    public int field_7776;

    public class_1706(int syncId, class_1661 playerInventory) {
        super(class_3917.field_17329, syncId, playerInventory);
        method_17362(field_7770);
    }

    @Override
    protected boolean method_24927(class_1657 player, boolean present) { return present && field_7770.method_17407() > 0; }

    @Override
    protected void method_7628(class_1657 player, class_1799 stack) {
        field_22480.field_5828.set(0, class_1799.field_8037);
        class_1799 right = field_22480.method_5438(1);
        if (field_7776 > 0 && right.method_7947() > field_7776) right.method_7934(field_7776);
        else field_22480.field_5828.set(1, class_1799.field_8037);
        field_7776 = 0;
        field_7770.method_17404(0);
        method_24928();
    }

    @Override
    public void method_24928() {
        class_1799 left = field_22480.method_5438(0);
        field_7776 = 0;
        field_7770.method_17404(0);
        class_1799 result = class_1799.field_8037;
        if (!left.method_7960() && field_7774 != null && !field_7774.isBlank() && !field_7774.equals(left.method_7964().getString())) {
            result = left.method_7972();
            result.method_57379(class_9334.field_49631, class_2561.method_43470(field_7774));
            field_7770.method_17404(1);
        }
        field_22479.field_5828.set(0, result);
    }

    public boolean method_52176(String newItemName) {
        this.field_7774 = newItemName;
        method_24928();
        return true;
    }
}
