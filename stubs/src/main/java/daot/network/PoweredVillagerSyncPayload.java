// Stand-in for the host mod dannys-aot: PoweredVillagerSyncPayload, the server telling clients which villager holds
// which titan power.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PoweredVillagerSyncPayload(boolean add, int entityId, int powerOrdinal) implements class_8710 {
    public static final class_8710.class_9154<PoweredVillagerSyncPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "powered_villager_sync"));
    public static final class_9139<class_9129, PoweredVillagerSyncPayload> CODEC = class_9139.method_56437(
            (buf, p) -> {
                buf.method_52964(p.add);
                buf.method_53002(p.entityId);
                buf.method_53002(p.powerOrdinal);
            },
            buf -> new PoweredVillagerSyncPayload(buf.readBoolean(), buf.readInt(), buf.readInt()));

    public static PoweredVillagerSyncPayload addPower(int entityId, int powerOrdinal) {
        return new PoweredVillagerSyncPayload(true, entityId, powerOrdinal);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
