// Stand-in for Minecraft 1.21.1 StateManager (class_2689): every combination of an owner's property values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    protected class_2689(O owner, class_2689.class_2691<O, S> factory, Map<String, class_2769<?>> properties) {
        this.owner = owner;
        // Properties keep insertion order; Minecraft sorts them by name, which changes the order
        // of method_11662's states.
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        List<S> all = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            state.siblings = table;
            table.put(new HashMap<>(combo), state);
            all.add(state);
        }
        this.states = List.copyOf(all);
    }

    public S method_11664() { return states.get(0); }

    public List<S> method_11662() { return states; }

    public class_2769<?> method_11663(String name) { return properties.get(name); }

    public Collection<class_2769<?>> method_11659() { return properties.values(); }

    public O method_11660() { return owner; }

    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2689.class_2690<O, S> method_11667(class_2769<?>... properties) {
            // A repeated name replaces the earlier property; Minecraft's builder throws on it, on
            // invalid names and on properties with under two values.
            for (class_2769<?> property : properties) this.properties.put(property.method_11899(), property);
            return this;
        }

        public class_2689<O, S> method_11668(class_2689.class_2691<O, S> factory) {
            return new class_2689<>(owner, factory, properties);
        }
    }
}
