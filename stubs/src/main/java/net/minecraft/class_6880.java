// Stand-in for Minecraft 1.21.1 RegistryEntry (class_6880): only the members this mod uses.
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    default boolean method_40220(class_6862<T> tag) { return false; }

    default Stream<class_6862<T>> method_40228() { return Stream.empty(); }

    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); }

    default boolean method_40226(class_2960 id) { return method_40230().map(k -> k.method_29177().equals(id)).orElse(false); }

    default boolean method_55838(class_6880<T> other) { return other != null && comp_349() == other.comp_349(); }

    static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

    // Direct: a value held outside any registry.
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    // Reference: a registered value with its key and the tags it is in (tags are added by whoever registers it).
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        /**
         * Tags start as an empty set here, while the game's reference throws on tag queries until
         * its tags are bound.
         */
        private final Set<class_6862<T>> tags = new HashSet<>();

        /**
         * The value is fixed at construction and returned even if null, while the game's reference
         * throws when an unbound value is read.
         */
        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() { return value; }

        public class_5321<T> method_40237() { return key; }

        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        @Override
        public boolean method_40220(class_6862<T> tag) { return tags.contains(tag); }

        @Override
        public Stream<class_6862<T>> method_40228() { return tags.stream(); }

        public Set<class_6862<T>> tags() { return tags; }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
