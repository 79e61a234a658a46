/*
 * Server-to-client message pairing an entity id with a cut flag, under the literal dassodm
 * namespace.
 */
package com.zenvavan.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record LegCutSyncPayload(int entityId, boolean isCut) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("dassodm", "sync_leg_cut");
    public static final class_9154<LegCutSyncPayload> TYPE = new class_9154(ID);
    
    // 手动处理数据包编码与解码
    public static final class_9139<class_2540, LegCutSyncPayload> CODEC = class_8710.method_56484(
        (payload, buf) -> payload.write(buf),
        buf -> new LegCutSyncPayload(buf)
    );

    /**
     * Reads the int first and then the boolean, the order write emits them. Swapping either side
     * would misread every packet.
     */
    public LegCutSyncPayload(class_2540 buf) {
        this(buf.readInt(), buf.readBoolean());
    }

    public void write(class_2540 buf) {
        buf.method_53002(this.entityId());
        buf.method_52964(this.isCut());
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    // 服务端发送同步包的工具方法
    public static void send(class_3222 player, int entityId, boolean isCut) {
        ServerPlayNetworking.send(player, new LegCutSyncPayload(entityId, isCut));
    }
}
