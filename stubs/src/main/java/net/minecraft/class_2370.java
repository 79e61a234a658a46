// Stand-in for Minecraft 1.21.1 SimpleRegistry (class_2370): the plain registry behind every class_7923 registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() { return key; }

    @Override
    public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        class_2960 id = entryKey.method_29177();
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        byId.put(id, ref);
        byValue.put(value, ref);
        byRawId.add(value);
        return ref;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_7923.bootstrap();
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? null : ref.method_40237().method_29177();
    }

    @Override
    public Optional<class_5321<T>> method_29113(T value) {
        class_7923.bootstrap();
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }

    @Override
    public int method_10206(T value) {
        class_7923.bootstrap();
        return byRawId.indexOf(value);
    }

    @Override
    public T method_10223(class_2960 id) {
        // Gives null for an unknown id, while Minecraft's defaulted registries, such as blocks and
        // items, return their default entry instead.
        class_7923.bootstrap();
        class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public T method_29107(class_5321<T> key) { return key == null ? null : method_10223(key.method_29177()); }

    @Override
    public T method_10200(int rawId) {
        class_7923.bootstrap();
        return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null;
    }

    @Override
    public boolean method_10250(class_2960 id) {
        class_7923.bootstrap();
        return byId.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() {
        class_7923.bootstrap();
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        class_7923.bootstrap();
        return Optional.ofNullable(byId.get(key.method_29177()));
    }

    @Override
    public class_6880<T> method_47983(T value) {
        class_7923.bootstrap();
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref != null ? ref : class_6880.method_40223(value);
    }

    @Override
    public Iterator<T> iterator() {
        class_7923.bootstrap();
        return List.copyOf(byRawId).iterator();
    }

    @Override
    public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
