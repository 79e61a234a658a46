// Stand-in for Minecraft 1.21.1 DataTracker (class_2945): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final class_9221 owner;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_9221 owner, Map<class_2940<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    /**
     * Minecraft throws once an id passes 254; this stub sets no upper limit on ids.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_9221> entityClass, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            Integer used = NEXT_IDS.get(c);
            if (used != null) { id = used; break; }
        }
        NEXT_IDS.put(entityClass, id + 1);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Tracked data " + data.method_12713() + " is not registered for " + owner);
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        Object old = method_12789(data);
        values.put(data, value);
        if (!java.util.Objects.equals(old, value)) owner.method_5674(data);
    }

    // The client side of the tracked data packet: takes the other tracker's values, firing the owner's update as set does.
    @SuppressWarnings("unchecked")
    public void copyFrom(class_2945 other) {
        other.values.forEach((data, value) -> { if (values.containsKey(data)) method_12778((class_2940<Object>) data, value); });
    }

    public static class class_9222 {
        private final class_9221 owner;
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_9221 owner) {
            this.owner = owner;
        }

        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data, value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(owner, values);
        }
    }
}
