// Stand-in for Minecraft 1.21.1 EntityView (class_1924): entity queries over method_8390's plain filter.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public interface class_1924 {
    default List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    default List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> !e.method_7325());
    }

    /**
     * By default this gives an empty list here; Minecraft declares it abstract, so every view must
     * supply its own lookup.
     */
    default <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { return List.of(); }

    default List<? extends class_1657> method_18456() { return List.of(); }

    default class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            if (player.method_7325()) continue;
            double d = player.method_5649(entity.method_23317(), entity.method_23318(), entity.method_23321());
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                closest = player;
            }
        }
        return closest;
    }

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !e.method_7325());
    }

    default class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (uuid.equals(player.method_5667())) return player;
        }
        return null;
    }
}
