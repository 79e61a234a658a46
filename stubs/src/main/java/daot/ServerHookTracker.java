// Stand-in for the host mod dannys-aot: ServerHookTracker, players whose ODM hooks are out. Client and server share
// one process here, so it reads the hooks the client's ODMTickHandler holds for that player.
package daot;

import java.util.UUID;

public class ServerHookTracker {
    public static boolean hasActiveHook(UUID player) {
        return ODMTickHandler.getLeftHook(player).active || ODMTickHandler.getRightHook(player).active;
    }
}
