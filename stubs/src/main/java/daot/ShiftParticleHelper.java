// Stand-in for the host mod dannys-aot: ShiftParticleHelper, the sparks around a villager about to shift (client;
// particles are not rebuilt, the villagers are remembered).
package daot;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_1646;
import net.minecraft.class_638;

public class ShiftParticleHelper {
    private static final Set<Integer> preshifting = new HashSet<>();

    public static void spawnPreshiftParticleBoundToEntity(class_638 world, class_1646 villager) {
        preshifting.add(villager.method_5628());
    }
}
