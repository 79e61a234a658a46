// Stand-in for Minecraft 1.21.1 NbtComponent (class_9279): an immutable NBT compound held by a component.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); }

    public class_2487 method_57461() { return nbt.method_10553(); }

    public class_9279 method_57451(Consumer<class_2487> modifier) {
        class_2487 copy = nbt.method_10553();
        modifier.accept(copy);
        return new class_9279(copy);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_9279 other && nbt.equals(other.nbt); }

    @Override
    public int hashCode() { return nbt.hashCode(); }

    @Override
    public String toString() { return nbt.toString(); }
}
