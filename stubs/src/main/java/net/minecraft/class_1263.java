// Stand-in for Minecraft 1.21.1 Inventory (class_1263): only the members this mod uses.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    default int method_5444() { return 99; }

    // getMaxCount(stack)
    default int method_58350(class_1799 stack) { return Math.min(method_5444(), stack.method_7914()); }

    void method_5431();

    boolean method_5443(class_1657 player);

    default void method_5435(class_1657 player) { }

    default void method_5432(class_1657 player) { }

    default boolean method_5437(int slot, class_1799 stack) { return true; }

    default int method_18861(class_1792 item) {
        int count = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7909() == item) count += stack.method_7947();
        }
        return count;
    }
}
