// Stand-in for the host mod dannys-aot: DefeatedCarryTracker, the defeated entities that can be carried.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class DefeatedCarryTracker {
    private static final Set<UUID> defeated = new HashSet<>();

    public static void markDefeated(UUID entity) {
        defeated.add(entity);
    }

    public static boolean isDefeated(UUID entity) {
        return defeated.contains(entity);
    }
}
