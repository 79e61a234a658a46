// Stand-in for Minecraft 1.21.1 BlockEntity (class_2586): type, position, world, cached state and NBT.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_1937 method_10997() { return field_11863; }

    public void method_31662(class_1937 world) { this.field_11863 = world; }

    public boolean method_11002() { return field_11863 != null; }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) { }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) { }

    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public final class_2487 method_58692(class_7225.class_7874 registries) { return method_38244(registries); }

    // createNbtWithId
    public final class_2487 method_38243(class_7225.class_7874 registries) {
        class_2487 nbt = method_38244(registries);
        method_38238(nbt, type);
        return nbt;
    }

    public static void method_38238(class_2487 nbt, class_2591<?> type) {
        class_2960 id = class_2591.method_11033(type);
        if (id != null) nbt.method_10582("id", id.toString());
    }

    public void method_38240(class_1799 stack, class_7225.class_7874 registries) {
        class_2487 nbt = method_58692(registries);
        method_57569(nbt);
        method_38238(nbt, type);
        stack.method_57379(class_9334.field_49611, class_9279.method_57456(nbt));
        class_9323.class_9324 builder = new class_9323.class_9324();
        method_57567(builder);
        stack.method_57365(builder.method_57838());
    }

    protected void method_57567(class_9323.class_9324 builder) { }

    public void method_57569(class_2487 nbt) { }

    /**
     * Does nothing in this stub; Minecraft's markDirty flags the chunk at this position for saving
     * when a world is set.
     */
    public void method_5431() { }

    public class_2338 method_11016() { return field_11867; }

    public class_2680 method_11010() { return cachedState; }

    public void method_31664(class_2680 state) { this.cachedState = state; }

    public class_2596<class_2602> method_38235() { return null; }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }

    public boolean method_11015() { return removed; }

    public void method_11012() { this.removed = true; }

    public class_2591<?> method_11017() { return type; }
}
