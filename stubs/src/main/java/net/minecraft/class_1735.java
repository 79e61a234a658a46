// Stand-in for Minecraft 1.21.1 Slot (class_1735): one inventory index shown in a menu, with its insert/take rules.
package net.minecraft;

import java.util.Optional;

public class class_1735 {
    private final int index;
    public final class_1263 field_7871;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }

    public boolean method_7680(class_1799 stack) { return true; }

    public class_1799 method_7677() { return field_7871.method_5438(index); }

    public boolean method_7681() { return !method_7677().method_7960(); }

    public void method_53512(class_1799 stack) { method_7673(stack); }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() { field_7871.method_5431(); }

    public int method_7675() { return field_7871.method_5444(); }

    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }

    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); }

    public boolean method_7674(class_1657 player) { return true; }

    public boolean method_7682() { return true; }

    public int method_34266() { return index; }

    public Optional<class_1799> method_34264(int min, int max, class_1657 player) {
        if (!method_7674(player)) return Optional.empty();
        int amount = Math.min(min, max);
        class_1799 taken = method_7671(amount);
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_7673(class_1799.field_8037);
        return Optional.of(taken);
    }

    public class_1799 method_34260(int min, int max, class_1657 player) {
        Optional<class_1799> taken = method_34264(min, max, player);
        taken.ifPresent(stack -> method_7667(player, stack));
        return taken.orElse(class_1799.field_8037);
    }

    public class_1799 method_32755(class_1799 stack) { return method_32756(stack, stack.method_7947()); }

    public class_1799 method_32756(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int amount = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - current.method_7947());
        if (amount <= 0) return stack;
        if (current.method_7960()) {
            method_7673(stack.method_7971(amount));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(amount);
            current.method_7933(amount);
            method_7673(current);
        }
        return stack;
    }
}
