// Stand-in for the host mod dannys-aot: TranslucentTracker, shifters who toggled their titan translucent.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_3222;

public class TranslucentTracker {
    private static final Set<UUID> toggled = new HashSet<>();

    public static boolean isToggled(UUID player) {
        return toggled.contains(player);
    }

    public static void setToggled(class_3222 player, boolean value) {
        if (value) toggled.add(player.method_5667());
        else toggled.remove(player.method_5667());
    }

    public static void clear(class_3222 player) {
        toggled.remove(player.method_5667());
    }
}
