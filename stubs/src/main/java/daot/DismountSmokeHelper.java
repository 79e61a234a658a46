// Stand-in for the host mod dannys-aot: DismountSmokeHelper, the steam burst of a shifting titan.
package daot;

import net.minecraft.class_1588;
import net.minecraft.class_3218;

public class DismountSmokeHelper {
    public static void onShifterSpawn(class_1588 titan) {
        if (titan.method_37908() instanceof class_3218 world) {
            world.method_14199(DannysAot.NAPE_STEAM_PARTICLE, titan.method_23317(), titan.method_23318() + 1.0, titan.method_23321(), 20, 1.0, 2.0, 1.0, 0.05);
        }
    }
}
