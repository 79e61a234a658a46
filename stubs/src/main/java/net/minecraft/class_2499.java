// Stand-in for Minecraft 1.21.1 NbtList (class_2499): only the members this mod uses.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's NbtList, whose text form joins items with a bare comma as in [1,2], toString
 * uses List.toString and puts ", " between items.
 */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type;

    public class_2499() {
    }

    @Override
    public byte method_10711() { return 9; }

    public int method_10601() { return type; }

    @Override
    public class_2520 get(int i) { return items.get(i); }

    @Override
    public int size() { return items.size(); }

    @Override
    public class_2520 set(int i, class_2520 e) {
        accept(e);
        return items.set(i, e);
    }

    @Override
    public void add(int i, class_2520 e) {
        accept(e);
        items.add(i, e);
    }

    @Override
    public class_2520 remove(int i) {
        class_2520 e = items.remove(i);
        if (items.isEmpty()) type = 0;
        return e;
    }

    private void accept(class_2520 e) {
        if (!items.isEmpty() && e.method_10711() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        type = e.method_10711();
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) {
        return i >= 0 && i < items.size() ? (items.get(i) instanceof class_2519 s ? s.method_10714() : items.get(i).toString()) : "";
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_10707());
        return copy;
    }

    @Override
    public String method_10714() { return toString(); }

    @Override
    public String toString() { return items.toString(); }
}
