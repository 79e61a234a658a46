// Stand-in for Minecraft 1.21.1 BlockEntityType (class_2591): a factory and the blocks it serves.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = register("chest", class_2595::new, class_2246.field_10034);
    private final class_2591.class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    // the real constructor also takes a DataFixerUpper type, which has no stand-in
    public class_2591(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    private static <T extends class_2586> class_2591<T> register(String id, class_2591.class_5559<? extends T> factory, class_2248... blocks) {
        class_2591<T> type = new class_2591<>(factory, Set.of(blocks));
        class_2378.method_10230(class_7923.field_41181, class_2960.method_60656(id), type);
        return type;
    }

    public static class_2960 method_11033(class_2591<?> type) { return class_7923.field_41181.method_10221(type); }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); }

    public boolean method_20526(class_2680 state) { return blocks.contains(state.method_26204()); }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
