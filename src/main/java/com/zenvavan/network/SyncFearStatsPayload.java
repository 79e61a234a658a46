/*
 * Message carrying a single titansKilled count under the id sync_fear_stats. The codec is typed on
 * plain Netty ByteBuf, needs nothing from a richer buffer, and builds the record from the one
 * decoded int through the canonical constructor.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncFearStatsPayload(int titansKilled) implements class_8710 {
    public static final class_9154<SyncFearStatsPayload> TYPE = new class_9154(MaxonDaotAddon.id("sync_fear_stats"));
    
    public static final class_9139<ByteBuf, SyncFearStatsPayload> CODEC = class_9139.method_56434(
        class_9135.field_49675, // VAR_INT
        SyncFearStatsPayload::titansKilled, 
        SyncFearStatsPayload::new
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
