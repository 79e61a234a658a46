/*
 * Network payload carrying one slot index, encoded as a single int over the class_9129 buffer
 * type.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OdmSupplyInteractPayload(int slotIndex) implements class_8710 {
    public static final class_9154<OdmSupplyInteractPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("odm_supply_interact"));
    public static final class_9139<class_9129, OdmSupplyInteractPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> buf.method_53002(payload.slotIndex),
                    buf -> new OdmSupplyInteractPayload(buf.readInt())
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
