// Stand-in for Minecraft 1.21.1 Block (class_2248): state manager, default state, name and placement hooks.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    // block tags this block is in (plain membership; empty unless a stand-in adds to it)
    final Set<class_6862<class_2248>> tags = new HashSet<>();

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.method_9590(this.field_10647.method_11664());
    }

    @Override
    protected com.mojang.serialization.MapCodec<? extends class_2248> method_53969() {
        return com.mojang.serialization.MapCodec.unit(this);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

    public final class_2680 method_9564() { return defaultState; }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Unlike the game, this skips the doTileDrops game rule check, adds no random offset of up
        // to a quarter block per axis, and sets no pickup delay, so the item lands at the exact
        // block centre.
        if (world.field_9236 || stack.method_7960()) return;
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        world.method_8649(item);
    }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        // An unregistered block gives "block.unregistered" here; in the game the block registry
        // falls back to air's id, so the key would be air's.
        return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832();
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    @Override
    public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
