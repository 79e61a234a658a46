// Stand-in for the host mod dannys-aot: BladeBlockTracker, players blocking with their blades.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

public class BladeBlockTracker {
    private static final Set<UUID> blocking = new HashSet<>();

    public static void setBlocking(class_3222 player, boolean block) {
        if (block) blocking.add(player.method_5667());
        else blocking.remove(player.method_5667());
    }

    public static boolean isBlocking(class_1657 player) {
        return blocking.contains(player.method_5667());
    }

    public static void breakBlock(class_1657 player) {
        blocking.remove(player.method_5667());
    }
}
