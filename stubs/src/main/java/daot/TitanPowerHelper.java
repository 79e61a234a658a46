// Stand-in for the host mod dannys-aot: TitanPowerHelper, a titan finishing its meal and a shifter leaving its titan.
package daot;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TitanPowerHelper {
    // A titan that eats a power holder takes the power for its shifter, if it has one.
    public static void handleEatingCompletion(class_1588 titan, class_1309 victim, class_3218 world) {
        TitanPowerData data = TitanPowerData.get(world);
        TitanPowerType power = data.getPower(victim.method_5667());
        if (power != null && titan instanceof TitanBase base && base.getShifterUUID() != null) {
            data.setPower(base.getShifterUUID(), power);
        }
        victim.method_5738("dannys-aot:being_grabbed");
    }

    public static void revertToHuman(class_3222 player) {
        if (player.method_5854() instanceof class_1588 titan) revertPlayerToHuman(player, titan, player.method_51469());
    }

    private static void revertPlayerToHuman(class_3222 player, class_1588 titan, class_3218 world) {
        player.method_5848();
        titan.method_31472();
    }
}
