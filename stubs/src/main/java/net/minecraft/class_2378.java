// Stand-in for Minecraft 1.21.1 Registry (class_2378): only the members this mod uses.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);

    Optional<class_5321<T>> method_29113(T value);

    int method_10206(T value);

    T method_10223(class_2960 id);

    T method_29107(class_5321<T> key);

    T method_10200(int rawId);

    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    class_6880<T> method_47983(T value);

    /**
     * Declared on Registry here with no entry-info argument, while in Minecraft add belongs to
     * MutableRegistry and also takes a RegistryEntryInfo.
     */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    default Stream<T> method_10220() { return java.util.stream.StreamSupport.stream(spliterator(), false); }

    static <T> T method_10226(class_2378<? super T> registry, String id, T value) {
        return method_10230(registry, class_2960.method_60654(id), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(class_5321.method_29179(registry.method_30517(), id), value);
        return value;
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(class_5321.method_29179(registry.method_30517(), id), value);
    }

    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T value) {
        return registry.add(key, value);
    }
}
