// Stand-in for Minecraft 1.21.1 Registries (class_7923): only the members this mod uses.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = simple("sound_event");
    public static final class_7922<class_2248> field_41175 = defaulted("block", "minecraft:air");
    public static final class_7922<class_1299<?>> field_41177 = defaulted("entity_type", "minecraft:pig");
    public static final class_7922<class_1792> field_41178 = defaulted("item", "minecraft:air");
    public static final class_2378<class_2396<?>> field_41180 = simple("particle_type");
    public static final class_2378<class_2591<?>> field_41181 = simple("block_entity_type");
    public static final class_2378<class_3917<?>> field_41187 = simple("menu");
    public static final class_2378<class_1291> field_41174 = simple("mob_effect"); // STATUS_EFFECT
    public static final class_2378<class_1320> field_41190 = simple("attribute"); // ATTRIBUTE
    public static final class_2378<class_1761> field_44687 = simple("creative_mode_tab"); // ITEM_GROUP
    public static final class_2378<class_9331<?>> field_49658 = simple("data_component_type"); // DATA_COMPONENT_TYPE

    private static volatile boolean bootstrapped;

    // Vanilla blocks, items, block entity types, menu types and entity types register themselves when their classes
    // initialize. Registry lookups call this first, so those ids resolve whichever class happened to initialize first
    // (touching them from this class's own initializer would close an initialization cycle with them).
    static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        java.util.Objects.hash(class_2246.field_10124, class_1802.field_8162, class_2591.field_11914, class_3917.field_17326,
                class_1299.field_6093);
    }

    private static <T> class_2378<T> simple(String id) {
        return new class_2370<>(class_5321.method_29180(class_2960.method_60656(id)));
    }

    private static <T> class_7922<T> defaulted(String id, String defaultId) {
        return new class_7921<>(defaultId, class_5321.method_29180(class_2960.method_60656(id)));
    }
}
