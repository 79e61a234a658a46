// Stand-in for the host mod dannys-aot: TitanPowerHelper, a titan finishing its meal and a shifter leaving its titan.
package daot;

import java.util.List;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TitanPowerHelper {
    // The meal kills the victim; a shifter riding the titan inherits the victim's power and its power tags.
    public static void handleEatingCompletion(class_1588 titan, class_1309 victim, class_3218 world) {
        if (titan.method_31483() instanceof class_3222 eater) {
            TitanPowerData data = TitanPowerData.get(world);
            TitanPowerType power = data.getPower(victim.method_5667());
            if (power != null) data.setPower(eater.method_5667(), power);
            for (String tag : List.copyOf(victim.method_5752())) {
                if (tag.startsWith("dannys-aot:") && tag.endsWith("_titan")) {
                    victim.method_5738(tag);
                    eater.method_5780(tag);
                }
            }
        }
        victim.method_5738("dannys-aot:being_grabbed");
        victim.method_5643(world.method_48963().method_48812(titan), Float.MAX_VALUE);
    }

    static void revertToHuman(class_3222 player) {
        if (player.method_5854() instanceof class_1588 titan) revertPlayerToHuman(player, titan, player.method_51469());
    }

    private static void revertPlayerToHuman(class_3222 player, class_1588 titan, class_3218 world) {
        player.method_5848();
        titan.method_31472();
    }
}
