// Stand-in for the host mod dannys-aot: VillagerTransformTracker, the owner (player name) of titans that transformed
// villagers became.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1297;

public class VillagerTransformTracker {
    private static final Map<UUID, String> owners = new HashMap<>();

    public static String getOwnerName(class_1297 entity) {
        return owners.get(entity.method_5667());
    }

    public static void setOwnerName(class_1297 entity, String owner) {
        owners.put(entity.method_5667(), owner);
    }
}
