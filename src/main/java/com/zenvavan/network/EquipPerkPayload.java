/*
 * Network payload pairing a slot number with a perk id string, using a hand-written encoder and
 * decoder.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record EquipPerkPayload(int slot, String perkId) implements class_8710 {
    public static final class_9154<EquipPerkPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("equip_perk"));
    public static final class_9139<class_2540, EquipPerkPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> {
                        buf.method_10804(payload.slot);
                        // A null perkId is written as an empty string, so decoded payloads never
                        // hold null: new EquipPerkPayload(2, null) arrives as (2, "").
                        buf.method_10814(payload.perkId == null ? "" : payload.perkId);
                    },
                    buf -> new EquipPerkPayload(buf.method_10816(), buf.method_19772())
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
