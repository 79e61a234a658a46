// Stand-in for Minecraft 1.21.1 ChestBlock (class_2281), area items: a facing block whose chest entity opens on use.
package net.minecraft;

public class class_2281 extends class_2237 {
    public static final class_2753 field_10768 = class_2741.field_12481;

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.field_10647.method_11664().method_11657(field_10768, class_2350.field_11043));
    }

    @Override
    protected com.mojang.serialization.MapCodec<? extends class_2237> method_53969() {
        return com.mojang.serialization.MapCodec.unit(this);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10768);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_10768, context.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Opens this chest's own inventory with no further check, while Minecraft's ChestBlock
        // merges double chests and refuses when the lid is blocked.
        if (!world.field_9236 && world.method_8321(pos) instanceof class_2595 chest) player.method_17355(chest);
        return class_1269.method_29236(world.field_9236);
    }
}
