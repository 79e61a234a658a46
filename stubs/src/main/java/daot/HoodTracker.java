// Stand-in for the host mod dannys-aot: HoodTracker, whose cloak hood is up.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class HoodTracker {
    private static final Set<UUID> hoodUp = new HashSet<>();

    public static void setClientHoodState(UUID entity, boolean up) {
        if (up) hoodUp.add(entity);
        else hoodUp.remove(entity);
    }

    public static boolean isHoodUp(UUID entity) {
        return hoodUp.contains(entity);
    }
}
