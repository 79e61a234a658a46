// Stand-in for the host mod dannys-aot: HandcuffsTracker, who is handcuffed and by whom.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class HandcuffsTracker {
    private static final Map<UUID, UUID> cuffedBy = new HashMap<>();

    public static boolean isCuffed(class_1297 entity) {
        return cuffedBy.containsKey(entity.method_5667());
    }

    public static void cuffEntity(class_1297 entity, class_3222 player) {
        cuffedBy.put(entity.method_5667(), player.method_5667());
    }

    public static void uncuffEntity(class_1297 entity, class_3222 player) {
        cuffedBy.remove(entity.method_5667());
    }

    public static void forceRemoveCuffed(UUID entity) {
        cuffedBy.remove(entity);
    }
}
