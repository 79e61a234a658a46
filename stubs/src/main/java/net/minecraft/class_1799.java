// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): item, count and components; only the members this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799();
    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    private class_1799() {
        this.item = null;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { if (this != field_8037) this.count = count; }

    public void method_7933(int amount) { method_7939(count + amount); }

    public void method_7934(int amount) { method_7933(-amount); }

    public int method_7914() { return method_7960() ? 64 : item.maxCount(); }

    public boolean method_7946() { return method_7914() > 1; }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    public int method_7936() { return method_7960() ? 0 : item.maxDamage(); }

    public int method_7919() { return damage; }

    /**
     * Only negative values are raised to zero here; Minecraft also caps the damage at the stack's
     * maximum damage.
     */
    public void method_7974(int damage) { this.damage = Math.max(0, damage); }

    public boolean method_7963() { return method_7936() > 0; }

    public boolean method_7986() { return method_7963() && damage > 0; }

    /**
     * The entity and slot are ignored here. Minecraft skips the damage for creative-mode players,
     * lowers it by the unbreaking enchantment, and plays the break effects for the wearer, none of
     * which happens in this stub.
     */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!method_7963() || amount <= 0) return;
        damage += amount;
        if (damage >= method_7936()) {
            method_7934(1);
            damage = 0;
        }
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7848();
    }

    @Override
    public class_9323 method_57353() { return class_9323.ofMap(components); }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return this == field_8037 ? null : (T) components.remove(type);
    }

    public <T> T method_57368(class_9331<T> type, T fallback, UnaryOperator<T> applier) {
        return method_57379(type, applier.apply(method_57825(type, fallback)));
    }

    // applyComponentsFrom
    public void method_57365(class_9323 map) {
        for (class_9331<?> type : map.method_57831()) components.put(type, map.method_57829(type));
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (!method_7984(a, b)) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.damage == b.damage && a.components.equals(b.components);
    }

    // encode: id, count and the NBT-backed components; a custom name is stored as its plain string
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        if (damage > 0) nbt.method_10569("damage", damage);
        class_2487 comps = new class_2487();
        for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
            Object v = e.getValue();
            String key = e.getKey().toString();
            if (v instanceof class_9279 nbtComponent) {
                comps.method_10566(key, nbtComponent.method_57461());
            } else if (v instanceof class_9288 container) {
                class_2499 list = new class_2499();
                for (class_1799 s : container.stacks()) list.add(s.method_7960() ? new class_2487() : s.method_57358(registries));
                comps.method_10566(key, list);
            } else if (v instanceof class_2561 text) {
                comps.method_10582(key, text.getString());
            }
        }
        if (!comps.method_33133()) nbt.method_10566("components", comps);
        return nbt;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) {
        if (!(element instanceof class_2487 nbt) || !nbt.method_10545("id")) return Optional.empty();
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : (class_1792) class_7923.field_41178.method_10223(id);
        if (item == null || item == class_1802.field_8162) return Optional.empty();
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        stack.damage = nbt.method_10550("damage");
        class_2487 comps = nbt.method_10562("components");
        // Only these four component keys are read back here, and any other key is silently
        // dropped. Minecraft decodes every registered component through its codecs.
        for (String key : comps.method_10541()) {
            switch (key) {
                case "minecraft:custom_data" -> stack.method_57379(class_9334.field_49628, class_9279.method_57456(comps.method_10562(key)));
                case "minecraft:block_entity_data" -> stack.method_57379(class_9334.field_49611, class_9279.method_57456(comps.method_10562(key)));
                case "minecraft:custom_name" -> stack.method_57379(class_9334.field_49631, class_2561.method_43470(comps.method_10558(key)));
                case "minecraft:container" -> {
                    java.util.List<class_1799> stacks = new java.util.ArrayList<>();
                    for (class_2520 e : comps.method_10554(key, 10)) stacks.add(method_57360(registries, e).orElse(field_8037));
                    stack.method_57379(class_9334.field_49622, class_9288.method_57493(stacks));
                }
                default -> { }
            }
        }
        return Optional.of(stack);
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
