// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): only the members this mod uses.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension"); // WORLD
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome"); // BIOME
    public static final class_5321<class_2378<class_8110>> field_42534 = of("damage_type"); // DAMAGE_TYPE
    public static final class_5321<class_2378<class_1761>> field_44688 = of("creative_mode_tab"); // ITEM_GROUP
    public static final class_5321<class_2378<class_52>> field_50079 = of("loot_table"); // LOOT_TABLE

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }
}
