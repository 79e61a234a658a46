// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): slots, cursor stack and plain click handling.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3915> properties = new ArrayList<>();
    private final class_3917<?> type;
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        return property;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /**
     * Empty here, so slot changes are never sent to listeners, whereas Minecraft syncs changed
     * slots, the cursor stack and properties.
     */
    public void method_7623() { }

    public int method_37421() { return revision; }

    public int method_37422() {
        revision = revision + 1 & 32767;
        return revision;
    }

    public class_1799 method_34255() { return cursorStack; }

    public void method_34254(class_1799 stack) { this.cursorStack = stack; }

    public void method_7595(class_1657 player) {
        // This stub does this for any player; Minecraft does it only for a server-side player, and
        // drops the stack instead when that player is dead or disconnected.
        if (!cursorStack.method_7960()) {
            if (!player.method_31548().method_7394(cursorStack)) player.method_7328(cursorStack, false);
            cursorStack = class_1799.field_8037;
        }
    }

    /**
     * Only PICKUP, QUICK_MOVE and THROW do anything here; SWAP, CLONE, QUICK_CRAFT and PICKUP_ALL
     * clicks are ignored, unlike Minecraft.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7790) {
            onPickup(slotIndex, button, player);
        } else if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) moved = method_7601(player, slotIndex);
        } else if (actionType == class_1713.field_7795 && slotIndex >= 0 && cursorStack.method_7960()) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 stack = slot.method_34260(button == 0 ? 1 : slot.method_7677().method_7947(), Integer.MAX_VALUE, player);
            if (!stack.method_7960()) player.method_7328(stack, true);
        }
    }

    private void onPickup(int slotIndex, int button, class_1657 player) {
        if (slotIndex == -999) {
            if (!cursorStack.method_7960()) player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
            if (button == 0) cursorStack = class_1799.field_8037;
            return;
        }
        if (slotIndex < 0) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 slotStack = slot.method_7677();
        class_1799 cursor = cursorStack;
        if (slotStack.method_7960()) {
            if (!cursor.method_7960()) cursorStack = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int amount = button == 0 ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                slot.method_34264(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    cursorStack = taken;
                    slot.method_7667(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(slotStack, cursor)) {
                    cursorStack = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    slot.method_7673(cursor);
                    cursorStack = slotStack;
                }
            } else if (class_1799.method_31577(slotStack, cursor)) {
                slot.method_34264(slotStack.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(taken -> {
                    cursor.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                });
            }
        }
        slot.method_7668();
    }

    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean inserted = false;
        if (stack.method_7946()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; !stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 target = slot.method_7677();
                if (!target.method_7960() && class_1799.method_31577(stack, target)) {
                    int max = slot.method_7676(target);
                    int total = target.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0);
                        target.method_7939(total);
                        slot.method_7668();
                        inserted = true;
                    } else if (target.method_7947() < max) {
                        stack.method_7934(max - target.method_7947());
                        target.method_7939(max);
                        slot.method_7668();
                        inserted = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; fromLast ? i >= startIndex : i < endIndex; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    inserted = true;
                    break;
                }
            }
        }
        return inserted;
    }
}
