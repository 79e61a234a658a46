// Stand-in for the host mod dannys-aot: AwakenedPowerTracker, the Ackerman awakening charge per player; only what
// this add-on uses.
package daot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_3222;

public class AwakenedPowerTracker {
    public static final String TAG = "dannys-aot:awakened_power";
    private static Map<UUID, Float> charges = new HashMap<>();
    private static final Set<UUID> clientActive = new HashSet<>();

    // Awakening needs a full charge; it tags the player while active.
    public static boolean activate(class_3222 player) {
        if (charges.getOrDefault(player.method_5667(), 0f) < 1f) return false;
        charges.put(player.method_5667(), 0f);
        player.method_5780(TAG);
        return true;
    }

    public static void fillCharge(class_3222 player) {
        charges.merge(player.method_5667(), 0.05f, (a, b) -> Math.min(1f, a + b));
    }

    public static boolean isClientPlayerActive(UUID player) {
        return clientActive.contains(player);
    }
}
