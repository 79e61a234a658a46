// Stand-in for Minecraft 1.21.1 BlockTags (class_3481): only the members this mod uses (names chosen from the mod's use;
// which blocks are in a tag is kept by the block stand-in).
package net.minecraft;

public class class_3481 {
    private static final class_5321<class_2378<class_2248>> BLOCK = class_5321.method_29180(class_2960.method_60656("block"));
    public static final class_6862<class_2248> field_15466 = of("sand"); // SAND: kept when a titan plows
    public static final class_6862<class_2248> field_15471 = of("planks"); // PLANKS: burnt
    public static final class_6862<class_2248> field_15475 = of("logs"); // LOGS: burnt
    public static final class_6862<class_2248> field_15490 = of("impermeable"); // IMPERMEABLE: glass a bullet breaks
    public static final class_6862<class_2248> field_15503 = of("leaves"); // LEAVES: burnt, kept out of the city
    public static final class_6862<class_2248> field_17754 = of("wither_immune"); // WITHER_IMMUNE: never broken by titans
    public static final class_6862<class_2248> field_29822 = of("dirt"); // DIRT: kept when plowing, scorched by the Rumbling

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(BLOCK, class_2960.method_60656(id));
    }
}
