// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): only the component types this mod uses.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9279> field_49628 = of("minecraft:custom_data");
    public static final class_9331<class_2561> field_49631 = of("minecraft:custom_name");
    public static final class_9331<class_9290> field_49632 = of("minecraft:lore");
    public static final class_9331<class_9288> field_49622 = of("minecraft:container");
    public static final class_9331<class_9279> field_49611 = of("minecraft:block_entity_data");

    /**
     * Unlike Minecraft's, these types join no registry and carry no codec.
     */
    private static <T> class_9331<T> of(String id) {
        return new class_9331<T>() {
            @Override
            public String toString() { return id; }
        };
    }
}
