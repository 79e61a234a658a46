// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): only the members this mod uses.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/**
 * Minecraft's version counts each change in its dirty method; this stub's dirty method does
 * nothing.
 */
public class class_1661 implements class_1263, class_1275 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    // Fills matching stacks first, then empty main slots; true when some of the stack went in.
    public boolean method_7394(class_1799 stack) {
        // Unlike Minecraft, there is no creative-mode case, where Minecraft empties a stack that
        // could not be inserted and reports success. This stub also never tries the selected
        // hotbar stack or the offhand slot before the main slots.
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int move = Math.min(stack.method_7947(), Math.min(s.method_7914(), this.method_5444()) - s.method_7947());
                if (move > 0) { s.method_7933(move); stack.method_7934(move); }
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), this.method_58350(stack))));
            }
        }
        return stack.method_7947() < before;
    }

    // Removes up to maxCount matching items (all for -1, none for 0) and returns how many matched.
    public int method_29280(Predicate<class_1799> predicate, int maxCount, class_1263 craftingInventory) {
        // Minecraft also takes matching items from the open menu's cursor stack; this stub counts
        // only these slots and the crafting inventory.
        int found = 0;
        for (class_2371<class_1799> list : combined) {
            for (class_1799 s : list) found += take(s, predicate, maxCount, found);
        }
        if (craftingInventory != null) {
            for (int i = 0; i < craftingInventory.method_5439(); i++) found += take(craftingInventory.method_5438(i), predicate, maxCount, found);
        }
        return found;
    }

    private static int take(class_1799 s, Predicate<class_1799> predicate, int maxCount, int found) {
        if (s.method_7960() || !predicate.test(s)) return 0;
        int n = maxCount < 0 ? s.method_7947() : Math.min(maxCount - found, s.method_7947());
        if (maxCount != 0) s.method_7934(n);
        return maxCount == 0 ? s.method_7947() : n;
    }

    private class_2371<class_1799> listFor(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public int method_5439() { return 41; }

    @Override
    public boolean method_5442() {
        for (class_2371<class_1799> list : combined) for (class_1799 s : list) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        class_2371<class_1799> list = listFor(slot);
        return list == null ? class_1799.field_8037 : list.get(indexIn(slot));
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        return s.method_7960() || amount <= 0 ? class_1799.field_8037 : s.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_2371<class_1799> list = listFor(slot);
        if (list == null) return class_1799.field_8037;
        return list.set(indexIn(slot), class_1799.field_8037);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_2371<class_1799> list = listFor(slot);
        if (list != null) list.set(indexIn(slot), stack);
    }

    @Override public void method_5431() { }
    @Override public boolean method_5443(class_1657 player) { return player == field_7546 && player.method_5805(); }
    @Override public void method_5448() { for (class_2371<class_1799> list : combined) list.replaceAll(s -> class_1799.field_8037); }
    @Override public class_2561 method_5477() { return class_2561.method_43471("container.inventory"); }
}
