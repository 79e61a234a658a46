// Stand-in for Minecraft 1.21.1 GameRules (class_1928): rules by key; keys register with a type that makes each world's rule.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    private final Map<class_4313<?>, class_4315<?>> rules = new LinkedHashMap<>();

    // Registration (GameRules.register), used by the Fabric GameRuleRegistry stand-in.
    public static synchronized <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        for (class_4313<?> key : TYPES.keySet()) {
            if (key.getName().equals(name)) throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        class_4313<T> key = new class_4313<>(name);
        TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        // Each rule is made on its first lookup here. Minecraft builds every registered rule when
        // the rules object is created, so keys registered after that are missing there.
        return (T) rules.computeIfAbsent(key, k -> {
            class_4314<?> type = TYPES.get(k);
            return type == null ? null : type.createRule();
        });
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    public int getInt(class_4313<class_4312> key) { return method_20746(key).get(); }

    public enum class_5198 {
        /**
         * Only three categories exist here; Minecraft's enum lists more.
         */
        field_24094, field_24095, field_24096;
    }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;

        public class_4313(String name) {
            this.name = name;
        }

        public String getName() { return name; }
        public String toString() { return name; }
    }

    public static class class_4314<T extends class_4315<T>> {
        private final Function<class_4314<T>, T> factory;
        final BiConsumer<MinecraftServer, T> changeCallback;

        public class_4314(Function<class_4314<T>, T> factory, BiConsumer<MinecraftServer, T> changeCallback) {
            this.factory = factory;
            this.changeCallback = changeCallback;
        }

        public T createRule() { return factory.apply(this); }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
        protected final class_4314<T> type;

        protected class_4315(class_4314<T> type) { this.type = type; }

        @SuppressWarnings("unchecked")
        protected void changed(MinecraftServer server) {
            if (server != null && type.changeCallback != null) type.changeCallback.accept(server, (T) this);
        }

        public abstract String serialize();

        public String toString() { return serialize(); }
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(class_4314<class_4310> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static class_4314<class_4310> method_20759(boolean initial, BiConsumer<MinecraftServer, class_4310> changeCallback) {
            return new class_4314<>(type -> new class_4310(type, initial), changeCallback);
        }

        public boolean method_20753() { return value; }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
            changed(server);
        }

        public String serialize() { return Boolean.toString(value); }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        public class_4312(class_4314<class_4312> type, int value) {
            super(type);
            this.value = value;
        }

        public static class_4314<class_4312> create(int initial, BiConsumer<MinecraftServer, class_4312> changeCallback) {
            return new class_4314<>(type -> new class_4312(type, initial), changeCallback);
        }

        public int get() { return value; }

        public void set(int value, MinecraftServer server) {
            this.value = value;
            changed(server);
        }

        public String serialize() { return Integer.toString(value); }
    }
}
