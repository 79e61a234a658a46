/*
 * Sends three feature switches (statistics, fear system and reputation) as three booleans in that
 * order.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncModFlagsPayload(
    boolean statisticsEnabled,
    boolean fearSystemEnabled,
    boolean reputationEnabled
) implements class_8710 {

    public static final class_8710.class_9154<SyncModFlagsPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_mod_flags"));

    /**
     * Typed on ByteBuf, it needs no registry; the boolean codec is paired with each getter and the
     * constructor receives the values in declaration order, so a new flag needs a component and a
     * matching pair in the same position.
     */
    public static final class_9139<ByteBuf, SyncModFlagsPayload> CODEC =
        class_9139.method_56436(
            class_9135.field_48547,
            SyncModFlagsPayload::statisticsEnabled,
            class_9135.field_48547,
            SyncModFlagsPayload::fearSystemEnabled,
            class_9135.field_48547,
            SyncModFlagsPayload::reputationEnabled,
            SyncModFlagsPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
