/*
 * Sends a thunder gun action type and the hand used, as two fixed-width ints.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Action du thunder gun.
 * actionType : type d'action demandée
 * hand       : main utilisée
 */
public record ThunderGunActionPayload(int actionType, int hand) implements class_8710 {

    public static final class_8710.class_9154<ThunderGunActionPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("thunder_gun_action"));

    public static final class_9139<class_2540, ThunderGunActionPayload> CODEC =
        class_9139.method_56437(
            (buf, v) -> {
                // These writes must mirror the two readInt calls below in width and order; a
                // var-int write here would misalign the reads.
                buf.method_53002(v.actionType());
                buf.method_53002(v.hand());
            },
            buf -> new ThunderGunActionPayload(buf.readInt(), buf.readInt())
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
