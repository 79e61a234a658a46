/*
 * Network payload carrying one string named json. The record passes the text through as-is and
 * does not parse or validate it.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ConfigSyncPayload(String json)
        implements class_8710 {

    public static final class_8710.class_9154<ConfigSyncPayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("config_sync"));

    /**
     * Declared over the plain netty ByteBuf rather than the game buffer subclasses used by the
     * other payloads in this package.
     */
    public static final class_9139<ByteBuf, ConfigSyncPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48554,
                    ConfigSyncPayload::json,
                    ConfigSyncPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
