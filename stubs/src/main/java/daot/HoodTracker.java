// Stand-in for the host mod dannys-aot: HoodTracker, whose cloak hood is up (client; hood rendering is not rebuilt).
package daot;

import java.util.UUID;

public class HoodTracker {
    public static void setClientHoodState(UUID entity, boolean up) { }
}
