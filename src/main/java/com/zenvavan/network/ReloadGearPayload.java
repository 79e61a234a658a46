/*
 * Network payload with no fields; only its reload_gear id and its arrival carry meaning.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ReloadGearPayload() implements class_8710 {
    public static final class_9154<ReloadGearPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("reload_gear"));
    /**
     * The encoder writes nothing, and the decoder builds a new empty record each time, so a
     * message of this type carries no bytes for its fields.
     */
    public static final class_9139<class_9129, ReloadGearPayload> CODEC =
            class_9139.method_56437(
                    (payload, buf) -> {},
                    buf -> new ReloadGearPayload()
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
