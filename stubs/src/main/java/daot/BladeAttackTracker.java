// Stand-in for the host mod dannys-aot: BladeAttackTracker, the blade swings players start; only what this add-on uses.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;

public class BladeAttackTracker {
    public static final int FULL_CHARGE_TICKS = 20;
    private static final Map<UUID, Integer> attackTypes = new HashMap<>();
    private static float napeChargeFraction;

    public static void startAttack(class_3222 player, int attackType, int chargeTimeTicks, float playerSpeed) {
        attackTypes.put(player.method_5667(), attackType);
        napeChargeFraction = Math.min(1f, chargeTimeTicks / (float) FULL_CHARGE_TICKS);
    }

    // The charge of the last swing, used once by the nape it hits.
    public static float consumeNapeChargeFraction() {
        float fraction = napeChargeFraction;
        napeChargeFraction = 0f;
        return fraction;
    }
}
