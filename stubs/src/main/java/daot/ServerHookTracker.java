// Stand-in for the host mod dannys-aot: ServerHookTracker, players whose ODM hooks are out (nothing reports hooks to
// it here, so none is out).
package daot;

import java.util.UUID;

public class ServerHookTracker {
    public static boolean hasActiveHook(UUID player) {
        return false;
    }
}
