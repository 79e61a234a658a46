// Stand-in for the host mod dannys-aot: ServerHookTracker, players whose ODM hooks are out.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ServerHookTracker {
    private static final Set<UUID> hooked = new HashSet<>();

    public static boolean hasActiveHook(UUID player) {
        return hooked.contains(player);
    }

    public static void setActiveHook(UUID player, boolean active) {
        if (active) hooked.add(player);
        else hooked.remove(player);
    }
}
