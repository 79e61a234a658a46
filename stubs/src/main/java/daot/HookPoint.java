// Stand-in for the host mod dannys-aot: HookPoint, one ODM grappling hook of a player (client side); only what this
// add-on uses.
package daot;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public class HookPoint {
    public static final long EXTEND_MS = 250;
    public boolean active;
    public boolean isExtending;
    public boolean isRetracting;
    public class_243 position;
    public class_243 startPosition;
    public class_1297 hookedEntity;
    public long shootTime;
    public double maxRopeLength;

    // Shoots the hook from one point to where it bites.
    public void shoot(class_243 from, class_243 to) {
        startPosition = from;
        position = to;
        maxRopeLength = from.method_1022(to);
        shootTime = System.currentTimeMillis();
        active = true;
        isExtending = true;
        isRetracting = false;
    }

    public float getExtensionProgress() {
        if (!isExtending) return 1f;
        float progress = Math.min(1f, (System.currentTimeMillis() - shootTime) / (float) EXTEND_MS);
        if (progress >= 1f) isExtending = false;
        return progress;
    }

    public class_243 getCurrentPosition() {
        if (isExtending && startPosition != null) return startPosition.method_35590(position, getExtensionProgress());
        return position;
    }

    public void release() {
        active = false;
        isExtending = false;
        isRetracting = false;
        hookedEntity = null;
    }
}
