// Stand-in for Minecraft 1.21.1 ContainerComponent (class_9288): the item stacks stored inside an item.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of());
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) { this.stacks = stacks; }

    /**
     * Trailing empty stacks are kept here. Minecraft trims them, and gives the empty default when
     * all are empty.
     */
    public static class_9288 method_57493(List<class_1799> stacks) {
        List<class_1799> copies = new ArrayList<>();
        for (class_1799 stack : stacks) copies.add(stack.method_7972());
        return new class_9288(List.copyOf(copies));
    }

    public void method_57492(class_2371<class_1799> target) {
        for (int i = 0; i < target.size(); i++) target.set(i, i < stacks.size() ? stacks.get(i).method_7972() : class_1799.field_8037);
    }

    public Iterable<class_1799> method_59714() { return stacks.stream().filter(s -> !s.method_7960()).toList(); }

    List<class_1799> stacks() { return stacks; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_9288 other) || other.stacks.size() != stacks.size()) return false;
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 a = stacks.get(i), b = other.stacks.get(i);
            if (a.method_7947() != b.method_7947() || !class_1799.method_31577(a, b)) return false;
        }
        return true;
    }

    /**
     * Only the size is hashed here, while Minecraft hashes the stacks.
     */
    @Override
    public int hashCode() { return stacks.size(); }
}
