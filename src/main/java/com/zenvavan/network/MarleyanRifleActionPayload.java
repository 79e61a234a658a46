/*
 * Network payload carrying an int action code and an aiming flag, with a hand-written encoder and
 * decoder. This record defines no named action constants, so any int is sent as-is.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record MarleyanRifleActionPayload(int action, boolean aiming) implements class_8710 {
    public static final class_9154<MarleyanRifleActionPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("marleyan_rifle_action"));

    public static final class_9139<class_2540, MarleyanRifleActionPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> {
                        buf.method_53002(payload.action);
                        buf.method_52964(payload.aiming);
                    },
                    (buf) -> new MarleyanRifleActionPayload(
                            buf.readInt(),
                            buf.readBoolean()
                    )
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
