// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): a registered menu factory.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17326 = register("generic_9x3", (id, inv) -> class_1707.method_17396(id, inv));
    public static final class_3917<class_1707> field_17327 = register("generic_9x6", (id, inv) -> class_1707.method_19248(id, inv));
    public static final class_3917<class_1706> field_17329 = register("anvil", class_1706::new);
    private final class_3917.class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3917.class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    private static <T extends class_1703> class_3917<T> register(String id, class_3917.class_3918<T> factory) {
        class_3917<T> type = new class_3917<>(factory, class_7701.field_40183);
        class_2378.method_10230(class_7923.field_41187, class_2960.method_60656(id), type);
        return type;
    }

    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }

    public class_7699 method_45382() { return requiredFeatures; }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
