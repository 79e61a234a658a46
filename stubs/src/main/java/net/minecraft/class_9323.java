// Stand-in for Minecraft 1.21.1 ComponentMap (class_9323): a read-only map of component values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A null value is stored and its key still listed; Minecraft's builder removes the type instead.
 */
public interface class_9323 {
    <T> T method_57829(class_9331<? extends T> type);

    Set<class_9331<?>> method_57831();

    static class_9323 ofMap(Map<class_9331<?>, Object> map) {
        return new class_9323() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T method_57829(class_9331<? extends T> type) { return (T) map.get(type); }

            @Override
            public Set<class_9331<?>> method_57831() { return map.keySet(); }
        };
    }

    public static class class_9324 {
        private final Map<class_9331<?>, Object> map = new HashMap<>();

        public <T> class_9323.class_9324 method_57840(class_9331<T> type, T value) {
            map.put(type, value);
            return this;
        }

        public class_9323 method_57838() { return ofMap(new HashMap<>(map)); }
    }
}
