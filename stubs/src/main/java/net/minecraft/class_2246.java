// Stand-in for Minecraft 1.21.1 Blocks (class_2246): the vanilla blocks this mod names, registered under minecraft ids.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 field_10340 = register("stone", new class_2248(solid(1.5F)));
    public static final class_2248 field_28888 = register("deepslate", new class_2248(solid(3.0F)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(solid(-1.0F)));
    // ground and terrain blocks
    public static final class_2248 field_10219 = register("grass_block", new class_2248(solid(0.6F)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(solid(0.5F)));
    public static final class_2248 field_10520 = register("coarse_dirt", new class_2248(solid(0.5F)));
    public static final class_2248 field_10102 = register("sand", new class_2248(solid(0.5F)));
    public static final class_2248 field_10255 = register("gravel", new class_2248(solid(0.6F)));
    public static final class_2248 field_9979 = register("sandstone", new class_2248(solid(0.8F)));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(solid(2.0F)));
    public static final class_2248 field_10416 = register("mossy_cobblestone", new class_2248(solid(2.0F)));
    public static final class_2248 field_10056 = register("stone_bricks", new class_2248(solid(1.5F)));
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(solid(5.0F)));
    public static final class_2248 field_10418 = register("coal_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_27120 = register("copper_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_10571 = register("gold_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_10090 = register("lapis_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_10080 = register("redstone_ore", new class_2248(solid(3.0F)));
    public static final class_2248 field_10442 = register("diamond_ore", new class_2248(solid(3.0F)));
    // fluids, fire, ice and snow
    public static final class_2248 field_10382 = register("water", new class_2248(class_4970.class_2251.method_9637().fluid(class_3610.WATER)));
    public static final class_2248 field_10164 = register("lava", new class_2248(class_4970.class_2251.method_9637().fluid(class_3610.LAVA)));
    public static final class_2248 field_10036 = register("fire", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10295 = register("ice", new class_2248(solid(0.5F).method_22488()));
    public static final class_2248 field_10110 = register("packed_ice", new class_2248(solid(0.5F)));
    public static final class_2248 field_10225 = register("blue_ice", new class_2248(solid(2.8F)));
    public static final class_2248 field_10384 = register("frosted_ice", new class_2248(solid(0.5F).method_22488()));
    public static final class_2248 field_10477 = register("snow", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    public static final class_2248 field_10491 = register("snow_block", new class_2248(solid(0.2F)));
    // scorched ground left by the Rumbling
    public static final class_2248 field_22091 = register("basalt", new class_2248(solid(1.25F)));
    public static final class_2248 field_23869 = register("blackstone", new class_2248(solid(1.5F)));
    public static final class_2248 field_37556 = register("mud", new class_2248(solid(0.5F)));
    // glass a rifle bullet breaks; the chest of outposts
    public static final class_2248 field_10285 = register("glass", new class_2248(solid(0.3F).method_22488()));
    public static final class_2248 field_10034 = register("chest", new class_2281(solid(2.5F).method_22488()));
    // trees of the Paradis generator
    public static final class_2248 field_10431 = register("oak_log", new class_2248(solid(2.0F)), class_3481.field_15475);
    public static final class_2248 field_10037 = register("spruce_log", new class_2248(solid(2.0F)), class_3481.field_15475);
    public static final class_2248 field_10503 = register("oak_leaves", new class_2248(solid(0.2F).method_22488()), class_3481.field_15503);
    public static final class_2248 field_9988 = register("spruce_leaves", new class_2248(solid(0.2F).method_22488()), class_3481.field_15503);

    /**
     * Blast resistance is set equal to hardness, so stone gets 1.5 and bedrock -1.0 here; the game
     * gives stone, cobblestone and stone bricks 6.0 and bedrock 3600000.
     */
    private static class_4970.class_2251 solid(float hardness) {
        return class_4970.class_2251.method_9637().method_9629(hardness, hardness);
    }

    /**
     * Blocks join only the tags listed here, and no data files are read; in the game, tags come
     * from data packs, so stone and other blocks with no tag listed here are still in tags such as
     * mineable/pickaxe.
     */
    @SafeVarargs
    private static class_2248 register(String id, class_2248 block, class_6862<class_2248>... tags) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
        block.tags.addAll(java.util.List.of(tags));
        return block;
    }
}
