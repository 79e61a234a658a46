// Stand-in for Minecraft 1.21.1 HandledScreens (class_3929): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3929.class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3929.class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_3929.class_3930<M, ?> getProvider(class_3917<M> type) {
        return (class_3929.class_3930<M, ?>) PROVIDERS.get(type);
    }

    // What the client does when the server opens a menu: a client-side handler and its screen.
    public static <M extends class_1703> void method_17541(class_3917<M> type, class_310 client, int id, class_2561 title) {
        open(type, type.create(id, client.field_1724.method_31548()), client, title);
    }

    // The same with a handler made by the caller (menus of Fabric's ExtendedScreenHandlerType need their data).
    public static <M extends class_1703> void open(class_3917<M> type, M handler, class_310 client, class_2561 title) {
        class_3929.class_3930<M, ?> provider = getProvider(type);
        if (provider == null) return;
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = handler;
        client.method_1507(screen);
    }

    public interface class_3930<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 inventory, class_2561 title);
    }
}
